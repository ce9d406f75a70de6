/*
 * Shows one product's details in a collapsing-header screen with tabbed pages. onCreate sizes the
 * header image, creates the notification, image-loading and presenter helpers, and asks the
 * presenter for data using the string passed under PRODUCT_INFO. The presenter then calls back
 * getResponse on success or showErrorMessage on failure. getResponse either loads the first
 * screenshot as the header or collapses the header away, then builds the pager adapter from the
 * serialized response plus a bit mask of optional tabs. The view fields are filled by the
 * companion view injector and must already be bound when super.onCreate returns.
 */
package game.spa.dev.ui.productdetail.activities;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.productdetail.adapter.ProductPagerAdapter;
import game.spa.dev.ui.productdetail.fragments.ProductSheetFragment;
import game.spa.dev.ui.productdetail.presenter.ProductDetailPresenter;
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;
import game.spa.dev.ui.productdetail.views.HighlightTabLayout;
import game.spa.dev.util.CommonFunctions;

public class ProductDetailActivity extends BaseActivity implements IBaseView<ProductDetailResponse>, ImageLoaderListener,
		ProductSheetFragment.ProductSheetFragmentListener {

	/**
	 * Package-private rather than private so the generated injector in this package can assign it.
	 */
	CollapsingToolbarLayout collapsingToolbarLayout;

	ImageView giftImageView;

	ImageView toolbarImageView;

	ImageView backImageView;

	ViewPager viewPager;

	HighlightTabLayout tabLayout;

	private ProductDetailPresenter productDetailPresenter;
	private ProductPagerAdapter productPagerAdapter;
	private ImageLoaderManager imageLoaderManager;
	private ScreenNotificationManager screenNotificationManager;
	ProductDetailResponse productSheetModel;
	private String headerUrl;
	/**
	 * Intent extra key whose string value is handed unchanged to the presenter's getPromotions.
	 */
	public static final String PRODUCT_INFO = "product_info";


	@Override
	protected String getActivityTitle() {
		return "";
	}

	@Override
	protected boolean getActivityHomeAsUpEnabled() {
		return true;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_product_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preventing the toolbar from automatically applying a title
		collapsingToolbarLayout.setTitleEnabled(false);
		screenNotificationManager = new ScreenNotificationManager(this);
		imageLoaderManager = new ImageLoaderManager(this, this);
		productDetailPresenter = new ProductDetailPresenter(this);
		Point point = CommonFunctions.getDisplaySize(this);
		ViewGroup.LayoutParams layoutParams = toolbarImageView.getLayoutParams();
		layoutParams.width = point.x;
		// Keeps the header at a 16:9 ratio of the screen width; a 1080-pixel-wide display gives
		// 1080 * 9 / 16 = 607 after integer truncation.
		layoutParams.height = (point.x * 9)/16;
		toolbarImageView.setLayoutParams(layoutParams);
		// Any Throwable is swallowed, including one from missing extras, in which case no request
		// is sent and the screen stays empty.
		try {
			productDetailPresenter.getPromotions(getIntent().getExtras().getString(PRODUCT_INFO));
		} catch (Throwable t) {
			// Nothing
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lifecycle calls are forwarded so the presenter can track whether this view is in the
		// foreground.
		productDetailPresenter.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		productDetailPresenter.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void showLoading(int i, int i1) {
		LoadingDialogManager.getInstance(this).showDialog(i, i1);
	}

	@Override
	public void hideLoading() {
		LoadingDialogManager.getInstance(this).hideDialog();
	}

	@Override
	public void getResponse(ProductDetailResponse productSheetModel) {
		// The status code arrives as a string and "0" means success; a non-numeric code throws
		// NumberFormatException here.
		if (Integer.parseInt(productSheetModel.getStatusNode().getCode()) == 0) {
			this.productSheetModel = productSheetModel;
			Gson gson = new Gson();
			boolean hasSecondTab = false;
			boolean hasGifts = false;
			// Both null and empty screenshot arrays take the else branch that hides the header.
			if (this.productSheetModel.getProduct().getScreenshots() != null && this.productSheetModel.getProduct().getScreenshots().length > 0) {
				hasSecondTab = true;
				headerUrl = this.productSheetModel.getProduct().getScreenshots()[0].getUrlScreenShotLarge();
				imageLoaderManager.loadImage(headerUrl, toolbarImageView, 3);
				backImageView.setBackgroundResource(R.drawable.round_background);
				giftImageView.setBackgroundResource(R.drawable.round_background);
			} else {
				// Without screenshots the header image and tabs are hidden and the toolbar is set
				// to scroll off and reappear on any downward scroll.
				toolbarImageView.setVisibility(View.GONE);
				tabLayout.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
				AppBarLayout.LayoutParams scrollLayout;
				// setScrollFlags exists only on AppBarLayout params, so other params are wrapped
				// into a new AppBarLayout.LayoutParams first.
				if (layoutParams instanceof AppBarLayout.LayoutParams) {
					scrollLayout = (AppBarLayout.LayoutParams) layoutParams;
				} else {
					scrollLayout = new AppBarLayout.LayoutParams(layoutParams);
				}
				scrollLayout.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
						AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
				collapsingToolbarLayout.setLayoutParams(scrollLayout);
				collapsingToolbarLayout.requestLayout();
			}
			// Gifts set bit 2 of the tab mask; with screenshots and gifts the mask is 1 | 2 = 3,
			// with gifts alone it is 2.
			if (this.productSheetModel.getProduct().getListProductTypeGoodies() != null && this.productSheetModel.getProduct().getListProductTypeGoodies().length > 0) {
				hasGifts = true;
			}
			// Tab flags: 1 = screenshots tab, 2 = gifts tab
			productPagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), this, gson.toJson(productSheetModel),
					(hasSecondTab ? 1 : 0) | (hasGifts ? 2 : 0));
			viewPager.setAdapter(productPagerAdapter);
			tabLayout.setTabIcons(new int[] {R.drawable.product_sheet_state, R.drawable.screenshot_state, R.drawable.present_state});
			// Called after setAdapter so the tabs are built from the adapter that was just
			// attached.
			tabLayout.setupWithViewPager(viewPager);

		} else {
			// A parsed non-zero status is treated as a failure: show the generic error and close
			// the screen.
			screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
			finish();
		}

	}

	@Override
	public void showErrorMessage(int errorCode) {
		// -2 shows the no-results message; every other code shows the generic error, and both
		// paths close the activity.
		switch (errorCode) {
			default:
				screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
				finish();
				break;
			case -2:
				screenNotificationManager.showScreenMessage(getString(R.string.no_results));
				finish();
				break;
		}
	}

	@Override
	public void onImageLoaded() {
		// Nothing
	}

	@Override
	public void onImageError() {
		// Nothing
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// headerUrl is set only when a screenshot header was loaded, so a screen without
		// screenshots skips invalidation.
		if (headerUrl != null) {
			imageLoaderManager.invalidateFile(headerUrl);
		}
	}

	@Override
	public void onHasGift() {
		giftImageView.setVisibility(View.VISIBLE);
	}

	public void onBackClick() {
		onBackPressed();
	}

	public void onGiftImageViewClick() {
		// Jumps to the adapter's last page and moves the tab indicator in step; with three pages
		// both go to index 2.
		viewPager.setCurrentItem(viewPager.getAdapter().getCount() -1, true);
		tabLayout.setScrollPosition(viewPager.getAdapter().getCount() -1, 0f, true);
	}

	public void onToolbarImageViewClick() {
		// Always targets the second page, index 1, whatever tabs the mask enabled.
		viewPager.setCurrentItem(1, true);
		tabLayout.setScrollPosition(1, 0f, true);
	}
}
