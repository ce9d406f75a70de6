/*
 * Binds ScreenShotGalleryFragment's two views. inject finds the zoomable PhotoView and the loading
 * ProgressBar by ID in the source and stores them in the fragment's fields. reset sets both to
 * null, and after that the fragment's image callbacks find them null and skip them.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import game.spa.dev.R;

import uk.co.senab.photoview.PhotoView;

public class ScreenShotGalleryFragment$$ViewInjector<T extends ScreenShotGalleryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandedImageView, "field 'expandedImageView'");
    target.expandedImageView = finder.castView(view, R.id.expandedImageView, "field 'expandedImageView'");
    view = finder.findRequiredView(source, R.id.expandedProgressBar, "field 'expandedProgressBar'");
    target.expandedProgressBar = finder.castView(view, R.id.expandedProgressBar, "field 'expandedProgressBar'");
  }

  @Override public void reset(T target) {
    target.expandedImageView = null;
    target.expandedProgressBar = null;
  }
}
