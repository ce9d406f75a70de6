/*
 * Binds the terms screen's progress bar and web view from the inflated layout into the fragment's
 * fields. findRequiredView fails if either id is missing, and reset nulls both fields.
 */
package game.spa.dev.ui.home.fragments;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class TermsConditionsFragment$$ViewInjector<T extends TermsConditionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.webProgressBar = finder.castView(finder.findRequiredView(source, R.id.webProgressBar, "field 'webProgressBar'"), R.id.webProgressBar, "field 'webProgressBar'");
    target.termsWebView = finder.castView(finder.findRequiredView(source, R.id.termsWebView, "field 'termsWebView'"), R.id.termsWebView, "field 'termsWebView'");
  }

  @Override public void reset(T target) {
    target.webProgressBar = null;
    target.termsWebView = null;
  }
}
