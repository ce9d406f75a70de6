/*
 * Loads the address from the "url" extra into a WebView with JavaScript on. The progress bar is
 * hidden once a page finishes, or at once when no address came. BaseActivity's onCreate sets the
 * layout and toolbar first, so the views looked up here already exist. Back steps through the
 * WebView's history, and the up arrow finishes the screen.
 */
package game.spa.dev.common.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;

/**
 * Shows in a WebView the page whose address comes in the extra "url". Links open inside it too;
 * the up arrow closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    private WebView webView;
    private ProgressBar webProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super must run first, because it sets the layout that these findViewById calls read.
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webView);
        webProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);

        webView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished hides the bar after every page load, not only the first one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webProgressBar.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty extra loads nothing, and onPageFinished would then never fire, so the
        // bar is hidden here instead.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the pages visited inside the WebView before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.web_view_title);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }
}
