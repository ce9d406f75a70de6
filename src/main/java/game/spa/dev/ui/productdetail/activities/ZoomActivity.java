/*
 * Shows a full-screen, swipeable gallery of images passed in by the caller. onCreate reads the
 * image list and starting position from intent extras, fills a screenshot pager adapter and
 * attaches it to the pager. Closing happens three ways: the close button, a touch down on the
 * activity not consumed by a child view, or normal back navigation. The adapter must be filled
 * before it is set on the pager so the pager starts with every page.
 */
package game.spa.dev.ui.productdetail.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.productdetail.adapter.ScreenshotViewPagerAdapter;

import java.util.ArrayList;

public class ZoomActivity extends BaseActivity {

    ImageView zoomClose;

    ViewPager zoomViewPager;

    private ScreenshotViewPagerAdapter adapter;
    /**
     * Extra key for an ArrayList of image strings handed to the adapter.
     */
    public static final String IMAGES_LIST = "images_list";
    /**
     * Extra key for the index of the page to show first.
     */
    public static final String SELECTED_IMAGE = "selected_image";

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_zoom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> imagesList = getIntent().getExtras().getStringArrayList(IMAGES_LIST);
        // getInt returns 0 when the key is absent, so the gallery then opens on the first image.
        int selectedImage = getIntent().getExtras().getInt(SELECTED_IMAGE);
        adapter = new ScreenshotViewPagerAdapter(getSupportFragmentManager());
        adapter.addAll(imagesList);
        zoomViewPager.setAdapter(adapter);
        // ViewPager clamps the index to the adapter's range, so an index past the end opens the
        // last image.
        zoomViewPager.setCurrentItem(selectedImage);
        zoomClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touches that no child view consumed reach here, so a tap outside the pager's
        // handled area closes the gallery.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
