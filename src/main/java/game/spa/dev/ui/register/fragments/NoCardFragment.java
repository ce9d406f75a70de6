/*
 * Shows a web page for users without a card. Once the view exists, the web view gets DOM storage
 * and JavaScript enabled and then loads the URL held in the url_no_card string resource.
 */
package game.spa.dev.ui.register.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;

/**
 * Web view screen without card
 */
public class NoCardFragment extends BaseFragment {

    WebView webview;

    public static NoCardFragment newInstance(final Bundle data) {
        NoCardFragment fragment = new NoCardFragment();
        if(data != null){
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_no_card;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings are applied before loadUrl, so the first page load already runs with them.
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getString(R.string.url_no_card));
        webview.setHorizontalScrollBarEnabled(false);
    }
}
