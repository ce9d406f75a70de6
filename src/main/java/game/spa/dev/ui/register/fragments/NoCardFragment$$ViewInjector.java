/*
 * Binds the required cardWebView view to NoCardFragment's webview field, and reset sets that field
 * back to null; no click listeners are attached.
 */
package game.spa.dev.ui.register.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class NoCardFragment$$ViewInjector<T extends game.spa.dev.ui.register.fragments.NoCardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardWebView, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.cardWebView, "field 'webview'");
  }

  @Override public void reset(T target) {
    target.webview = null;
  }
}
