/*
 * Shows a web page whose URL is supplied when the fragment is created, with a progress bar visible
 * while each page loads. newInstance stores the URL in the arguments bundle, onCreate reads it
 * back into a field, and onViewCreated configures the web view and starts the load. That order
 * means the argument is always read before loading begins.
 */
package game.spa.dev.ui.home.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;

public class TermsConditionsFragment extends BaseFragment {

    private static final String ARG_URL = "url";

    /**
     * Stays null if the fragment was created without arguments.
     */
    private String url;

    ProgressBar webProgressBar;
    WebView termsWebView;

    public static TermsConditionsFragment newInstance(String url) {
        TermsConditionsFragment fragment = new TermsConditionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // JavaScript is enabled so that scripted pages render.
        termsWebView.getSettings().setJavaScriptEnabled(true);

        // Setting a WebViewClient also keeps link navigation inside this web view instead of
        // handing it to a browser.
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs at every page start, redirects included, and onPageFinished hides the bar
                // again; INVISIBLE keeps its layout space reserved.
                webProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webProgressBar.setVisibility(View.INVISIBLE);
            }
        });
        termsWebView.loadUrl(url);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_terms_conditions;
    }
}
