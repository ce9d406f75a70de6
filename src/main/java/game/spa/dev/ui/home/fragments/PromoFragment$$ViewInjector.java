/*
 * Binds the four view fields of a PromoFragment to views found in a source by resource id, and
 * clears them again on reset. Each lookup goes through findRequiredView, so a layout lacking one
 * of these ids fails during inject with the quoted field name in the message, and inject must run
 * before the fragment reads any of the fields.
 */
package game.spa.dev.ui.home.fragments;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class PromoFragment$$ViewInjector<T extends PromoFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The error text is looked up under the platform id android.R.id.empty, not an app id, so the
    // layout has to give that id to a TextView.
    target.errorTextView = finder.castView(finder.findRequiredView(source, android.R.id.empty, "field 'errorTextView'"), android.R.id.empty, "field 'errorTextView'");
    target.listPromotion = finder.castView(finder.findRequiredView(source, R.id.listRecyclerView, "field 'listPromotion'"), R.id.listRecyclerView, "field 'listPromotion'");
    target.advertisementImageView = finder.castView(finder.findRequiredView(source, R.id.advertisementImageView, "field 'advertisementImageView'"), R.id.advertisementImageView, "field 'advertisementImageView'");
    target.errorImageView = finder.castView(finder.findRequiredView(source, R.id.errorImageView, "field 'errorImageView'"), R.id.errorImageView, "field 'errorImageView'");
  }

  @Override
  public void reset(T target) {
    // After reset the fragment holds no references to the old views, and any access before the
    // next inject sees null.
    target.errorTextView = null;
    target.listPromotion = null;
    target.advertisementImageView = null;
    target.errorImageView = null;
  }
}
