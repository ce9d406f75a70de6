/*
 * Supplies a ViewPager with one page per gift cover URL. Each page is inflated from pager_item and
 * is removed again when the pager destroys it. instantiateItem starts a load for the page's URL,
 * and the loader's callbacks later hide that page's progress bar and show its image, or a
 * placeholder drawable on error. The pager keys each page by the inflated view itself, which
 * isViewFromObject compares by identity and destroyItem casts back to FrameLayout.
 */
package game.spa.dev.ui.calendar.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;

/**
 * Pager adapter for gift cover images, one page per URL. Each page's own image loader callbacks
 * swap its progress bar for its image.
 */
public class GalleryAdapter extends PagerAdapter {
    /**
     * The page count equals this array's length and position indexes it directly, so it must be
     * non-null for getCount to work.
     */
    private final String[] giftCoverUrl;
    private final Context context;
    private final LayoutInflater layoutInflater;

    public GalleryAdapter(Context context, String[] giftCoverUrl) {
        this.giftCoverUrl = giftCoverUrl;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return giftCoverUrl.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the same view instantiateItem returned, so the cast holds only while
        // pager_item's root is a FrameLayout.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below, once
        // its loader is set up.
        View itemView = layoutInflater.inflate(R.layout.pager_item, container, false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        // A fresh loader per page whose listener captures this page's own views, so each callback
        // updates only the page it was created for.
        new ImageLoaderManager(context, new ImageLoaderListener() {
            @Override
            public void onImageLoaded() {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageError() {
                progressBar.setVisibility(View.GONE);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
                imageView.setVisibility(View.VISIBLE);
            }
        }).loadImage(giftCoverUrl[position], imageView);

        // The pager expects instantiateItem to add its page to the container itself, and the same
        // view is returned as the page key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }
}
