/*
 * Shows one of four pages, chosen by an integer option, in a web view with a progress bar until
 * the page finishes loading. The option comes from the OPTION_SELECTED argument at view creation,
 * or later from changeContent, and selectUrl maps it to a string resource.
 */
package game.spa.dev.ui.home.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;

public class OptionsFragment extends BaseFragment {
    /**
     * Argument key read as an int; the four constants below are its accepted values.
     */
    public static final String OPTION_SELECTED = "option_selected";

    public static final int CLUF = 0;
    public static final int PARENTAL = 1;
    public static final int HELP = 2;
    public static final int TERMS = 3;

    WebView webView;
    ProgressBar progressBar;

    public static OptionsFragment newInstance(Bundle args) {
        OptionsFragment fragment = new OptionsFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_options;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When a page finishes, the progress bar is hidden and the web view shown; later loads
        // through changeContent do not bring the progress bar back.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        });

        // Clean the webview.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        // Load Url.
        webView.loadUrl(selectUrl(getArguments().getInt(OPTION_SELECTED)));
    }

    private String selectUrl(int optionSelected) {
        String url;
        switch (optionSelected) {
            case CLUF:
                url = getString(R.string.url_cluf);
                break;

            case PARENTAL:
                url = getString(R.string.url_parental);
                break;

            case HELP:
                url = getString(R.string.url_help);
                break;

            case TERMS:
                url = getString(R.string.url_sell_terms);
                break;

            // Values outside 0 to 3 fall through to an empty URL.
            default:
                url = "";
                break;
        }
        return url;
    }

    public void changeContent(int optionSelected) {
        webView.loadUrl(selectUrl(optionSelected));
    }
}
