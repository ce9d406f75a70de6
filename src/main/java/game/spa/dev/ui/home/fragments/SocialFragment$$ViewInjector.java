/*
 * Binds the social list's recycler view and advertisement image from the inflated layout into the
 * fragment's package-visible fields. findRequiredView fails if either id is missing, and reset
 * nulls both fields again so the fragment no longer holds the views.
 */
package game.spa.dev.ui.home.fragments;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class SocialFragment$$ViewInjector<T extends SocialFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.socialRecyclerView = finder.castView(finder.findRequiredView(source, R.id.listRecyclerView, "field 'socialRecyclerView'"), R.id.listRecyclerView, "field 'socialRecyclerView'");
    target.advertisementImageView = finder.castView(finder.findRequiredView(source, R.id.advertisementImageView, "field 'advertisementImageView'"), R.id.advertisementImageView, "field 'advertisementImageView'");
  }

  @Override public void reset(T target) {
    target.socialRecyclerView = null;
    target.advertisementImageView = null;
  }
}
