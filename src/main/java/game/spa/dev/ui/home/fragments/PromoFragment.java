/*
 * Shows a list of promotions above an advertising banner, acting as the view that a PromoPresenter
 * drives. onViewCreated builds the helpers, wires the adapter into the RecyclerView, starts the
 * banner load and asks the presenter for promotions. Results come back through getResponse or
 * showErrorMessage, and banner outcomes through onImageLoaded or onImageError. The four view
 * fields must already be assigned when onViewCreated runs, since every setup step reads them.
 * Tapping a row opens PromoDetailActivity with the promotion's description, code and legal text
 * under the TITLE, CODE and LEGAL_TEXT keys.
 */
package game.spa.dev.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyRecyclerAdapter;
import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;
import com.carlosdelachica.easyrecycleradapters.decorations.DividerItemDecoration;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.PromoDetailActivity;
import game.spa.dev.ui.home.adapter.holders.PromoViewHolder;
import game.spa.dev.ui.home.model.Promotion;
import game.spa.dev.ui.home.presenter.PromoPresenter;
import game.spa.dev.ui.home.responses.PromoResponse;
import game.spa.dev.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;

public class PromoFragment extends BaseFragment implements IBaseView<PromoResponse>,
        EasyViewHolder.OnItemClickListener, ImageLoaderListener {

    public static final String TITLE = "title";
    public static final String CODE = "code";
    public static final String LEGAL_TEXT = "legal_text";

    private ScreenNotificationManager screenNotificationManager;
    private PromoPresenter promoPresenter;
    private ImageLoaderManager imageLoaderManager;
    private EasyRecyclerAdapter adapter;

    TextView errorTextView;
    RecyclerView listPromotion;
    ImageView advertisementImageView;
    GifImageView errorImageView;

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_home_list_adv;
    }

    /**
     * A null bundle leaves the fragment with no arguments at all instead of an empty set.
     */
    public static PromoFragment newInstance(Bundle arguments) {
        PromoFragment fragment = new PromoFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter and image loader are given this fragment as their callback target, and
        // they must exist before setAdvertisement and the presenter call below use them.
        this.screenNotificationManager = new ScreenNotificationManager(getActivity());
        this.promoPresenter = new PromoPresenter(this);
        this.imageLoaderManager = new ImageLoaderManager(getActivity(), this);
        createMonkeyErrorView();

        // initAdapter has to come before initRecyclerView, which installs the adapter on the list.
        initAdapter();
        initRecyclerView();
        setAdvertisement();

        // A Throwable raised while starting the request is turned into the no-promo error text and
        // image instead of escaping view setup.
        try {
            promoPresenter.getPromotions();
        }catch (Throwable t){
            errorTextView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
            errorTextView.setText(getString(R.string.error_no_promo));
        }
    }

    private void createMonkeyErrorView() {
    }

    private void setAdvertisement() {
        imageLoaderManager.loadBannerImage(advertisementImageView);
    }

    @Override public void onResume() {
        super.onResume();
        // Keeps the presenter's resume and pause calls paired with the fragment's own lifecycle.
        promoPresenter.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        promoPresenter.onPause();
    }

    /**
     * The dialog uses fixed promotion title and message strings; only this no-argument overload
     * shows anything here.
     */
    @Override public void showLoading() {
        LoadingDialogManager.getInstance(getActivity())
                .showDialog(R.string.promo_dialog_title, R.string.promo_dialog_message);
    }

    @Override public void showLoading(int title, int message) {

    }

    @Override public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    /**
     * Reveals the error text and image without hiding the list. An errorCode of -2 selects
     * error_no_available_promo, and any other value, for example -1, selects error_no_promo.
     */
    @Override public void showErrorMessage(int errorCode) {
        errorTextView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.VISIBLE);

        if (errorCode != -2) {
            errorTextView.setText(getString(R.string.error_no_promo));
        } else {
            errorTextView.setText(getString(R.string.error_no_available_promo));
        }
    }

    /**
     * The status code string is parsed as an int, so a non-numeric code throws
     * NumberFormatException. Status 0 with at least one promotion shows the list and adds every
     * promotion to the adapter. Status 0 with an empty array shows only the no-available text,
     * without the error image. Any other status shows the error text and image.
     */
    @Override public void getResponse(PromoResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            if (response.getPromotions().length > 0) {
                listPromotion.setVisibility(View.VISIBLE);

                ArrayList<Promotion> arrayProducts =
                        new ArrayList<>(Arrays.asList(response.getPromotions()));
                adapter.addAll(arrayProducts);
            } else {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(getString(R.string.error_no_available_promo));
            }
        } else {
            errorTextView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.VISIBLE);
            errorTextView.setText(getString(R.string.error_no_promo));
        }
    }

    private void initAdapter() {
        // The adapter builds a PromoViewHolder row for each Promotion and reports taps to
        // onItemClick through this fragment.
        adapter = new EasyRecyclerAdapter(getActivity(), Promotion.class, PromoViewHolder.class);
        adapter.setOnClickListener(this);
    }

    private void initRecyclerView() {
        listPromotion.setLayoutManager(new LinearLayoutManager(getActivity()));
        listPromotion.setAdapter(adapter);
        // Each row is separated by the black custom divider drawable.
        listPromotion.addItemDecoration(new DividerItemDecoration(getActivity(),
                ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider_black)));
    }

    /**
     * The tapped row is read back from the adapter and cast to Promotion. A promotion without a
     * promo code shows the generic error message instead, so only promotions that carry a code
     * open the detail screen.
     */
    @Override public void onItemClick(int position, View view) {
        Promotion promotion = (Promotion) adapter.get(position);
        if (promotion.getPromoCode() != null) {
            final Intent intent = new Intent(getActivity(), PromoDetailActivity.class);
            intent.putExtra(TITLE, promotion.getDescription());
            intent.putExtra(CODE, promotion.getPromoCode());
            intent.putExtra(LEGAL_TEXT, promotion.getLegalText());
            getActivity().startActivity(intent);
        } else {
            screenNotificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }

    /**
     * The banner becomes visible and clickable only after its image loads. The click casts the
     * host activity to MenuActivity, so any other host throws ClassCastException. The ad link is
     * read from Preferences at click time, not when the image loads.
     */
    @Override public void onImageLoaded() {
        advertisementImageView.setVisibility(View.VISIBLE);
        advertisementImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ((MenuActivity) getActivity()).showAdvertisementWeb(
                        Preferences.getInstance(getActivity()).getAdLink());
            }
        });
    }

    /**
     * GONE removes the banner from the layout, so a failed load leaves no empty space.
     */
    @Override public void onImageError() {
        advertisementImageView.setVisibility(View.GONE);
    }
}
