/*
 * Binds the web view and progress bar OptionsFragment uses into its fields by id, failing with the
 * field name if either is missing, and nulls both on reset so the fragment drops them when the
 * view goes.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class OptionsFragment$$ViewInjector<T extends OptionsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.optionsWebView, "field 'webView'");
        target.webView = finder.castView(view, R.id.optionsWebView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void reset(T target) {
        target.webView = null;
        target.progressBar = null;
    }
}
