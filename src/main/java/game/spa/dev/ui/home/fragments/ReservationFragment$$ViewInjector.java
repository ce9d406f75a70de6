/*
 * Binds the four view fields of a ReservationFragment to views found in a source by resource id,
 * and nulls them on reset. Every lookup is required, so a missing id fails during inject with the
 * named field in the message, and the fragment may only read the fields after inject.
 */
package game.spa.dev.ui.home.fragments;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ReservationFragment$$ViewInjector<T extends ReservationFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The empty-state text uses the platform id android.R.id.empty, which the layout must assign
    // to a TextView.
    target.emptyTextView = finder.castView(finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
    target.reservationsRecyclerView = finder.castView(finder.findRequiredView(source, R.id.listRecyclerView, "field 'reservationsRecyclerView'"), R.id.listRecyclerView, "field 'reservationsRecyclerView'");
    target.advertisementImageView = finder.castView(finder.findRequiredView(source, R.id.advertisementImageView, "field 'advertisementImageView'"), R.id.advertisementImageView, "field 'advertisementImageView'");
    target.errorImageView = finder.castView(finder.findRequiredView(source, R.id.errorImageView, "field 'errorImageView'"), R.id.errorImageView, "field 'errorImageView'");
  }

  @Override
  public void reset(T target) {
    target.emptyTextView = null;
    target.reservationsRecyclerView = null;
    target.advertisementImageView = null;
    target.errorImageView = null;
  }
}
