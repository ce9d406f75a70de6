/*
 * Shows one screenshot at full size with pinch zoom. onViewCreated reads the URL from the
 * arguments, asks ImageLoaderManager to load it into the PhotoView with this fragment as the
 * listener, and attaches a PhotoViewAttacher for zooming. The listener callbacks hide the progress
 * bar and reveal either the image or, on failure, a no-photo drawable. When the view is destroyed,
 * and again when the fragment is destroyed, the cached file for the URL is invalidated.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ScreenShotGalleryFragment extends BaseFragment implements ImageLoaderListener {

    PhotoView expandedImageView;
    ProgressBar expandedProgressBar;

    private static final String ARG_URL = "url";

    private String url;
    private ImageLoaderManager imageLoaderManager;
    private PhotoViewAttacher photoViewAttacher;

    public static ScreenShotGalleryFragment newInstance(String url) {
        ScreenShotGalleryFragment screenShotGalleryFragment = new ScreenShotGalleryFragment();
        // url is kept in a field and in arguments, so it survives recreation. It can be null, which
        // onDestroyView and onDestroy check for.
        screenShotGalleryFragment.url = url;
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        screenShotGalleryFragment.setArguments(args);
        return screenShotGalleryFragment;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_screenshot_gallery;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }

        // The loader is created here, so imageLoaderManager is set only once the view exists;
        // onDestroyView and onDestroy both use it.
        imageLoaderManager = new ImageLoaderManager(getContext(), this);
        imageLoaderManager.loadImage(url, expandedImageView, 1);

        photoViewAttacher = new PhotoViewAttacher(expandedImageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting a null drawable drops the view's reference to the loaded image before its cached
        // file is invalidated.
        expandedImageView.setImageDrawable(null);
        if (url != null) {
            imageLoaderManager.invalidateFile(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (url != null) {
            imageLoaderManager.invalidateFile(url);
        }
    }


    @Override
    public void onImageLoaded() {
        // Both views are null-checked because the injector's reset sets them to null; a late
        // callback then leaves them untouched.
        if (expandedProgressBar != null) {
            expandedProgressBar.setVisibility(View.GONE);
        }
        if (expandedImageView != null) {
            expandedImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageError() {
        if (expandedImageView != null) {
            // The placeholder is loaded through the image view's own context, so no fragment
            // context is needed here.
            Drawable drawable = ContextCompat.getDrawable(expandedImageView.getContext(), R.drawable.ic_no_photo);
            expandedImageView.setImageDrawable(drawable);
            expandedImageView.setVisibility(View.VISIBLE);
        }
        if (expandedProgressBar != null) {
            expandedProgressBar.setVisibility(View.GONE);
        }
    }
}
