/*
 * Looks up the valuation of a product by code and shows either the result or an error in place.
 * onCreate takes the code from the extras and asks ValorationPresenter for it. The presenter gets
 * this activity as its IBaseView, whose callbacks show and hide a loading dialog, fill the views
 * through getResponse or show a message through showErrorMessage. The cover image loads through
 * ImageLoaderManager, and its two callbacks both only hide the progress bar. onResume and onPause
 * are forwarded to the presenter.
 */
package game.spa.dev.ui.home.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.presenter.ValorationPresenter;
import game.spa.dev.ui.home.responses.ValorationResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ValorationDetailActivity extends BaseActivity implements ImageLoaderListener, IBaseView<ValorationResponse> {

    ImageView coverImageView;
    TextView nameTextView;
    TextView familyTextView;
    TextView valueTextView;
    TextView valorationTextView;
    ProgressBar imageProgressBar;
    LinearLayout gameLinearLayout;
    LinearLayout downLinearLayout;
    TextView emptyTextView;
    View line;

    private ImageLoaderManager imageLoaderManager;
    ValorationPresenter valorationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers exist before the request below is started, and getResponse relies on
        // imageLoaderManager being set.
        imageLoaderManager = new ImageLoaderManager(this, this);
        valorationPresenter = new ValorationPresenter(this);

        // Started without extras, the screen makes no request and keeps its layout defaults.
        if (getIntent().getExtras() != null) {
            String productInfo = getIntent().getExtras().getString("product_info");
            String code;

            // product_info wins over code when both are present; if neither is set, null is passed
            // on.
            code = productInfo == null ? getIntent().getExtras().getString("code") : productInfo;

            // Anything thrown while starting the request, even an Error, ends in the generic error
            // text rather than a crash.
            try {
                valorationPresenter.getValoration(code);
            } catch (Throwable throwable) {
                showError(R.string.error_generic);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        valorationPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        valorationPresenter.onPause();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.valoration_detail);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        final boolean wasHandled;
        if (itemId == android.R.id.home) {
            finish();
            wasHandled = true;
        } else {
            wasHandled = super.onOptionsItemSelected(item);
        }
        return wasHandled;
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_valoration_detail;
    }

    @Override
    public void onImageLoaded() {
        imageProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onImageError() {
        imageProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(int title, int message) {

    }

    @Override
    public void showLoading() {
        int titleId = R.string.validation_loading_title;
        int messageId = R.string.validation_loading_message;
        LoadingDialogManager.getInstance(this).showDialog(titleId, messageId);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    /**
     * Only -2 has its own message; every other code, known or not, falls back to the generic
     * error.
     */
    @Override
    public void showErrorMessage(int errorCode) {
        switch (errorCode) {
            case -2: // valoration not found
                showError(R.string.error_valoration_not_found);
                break;
            default:
                showError(R.string.error_generic);
                break;
        }
    }

    @Override
    public void getResponse(ValorationResponse data) {
        // Shows again the content blocks and divider that showError hides, so data that arrives
        // after an error is still visible.
        gameLinearLayout.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        downLinearLayout.setVisibility(View.VISIBLE);
        imageLoaderManager.loadImage(data.getCoverUrl(), coverImageView);
        nameTextView.setText(data.getName());
        familyTextView.setText(data.getFamily());
        String value = data.getPcsn();
        // Formats the number with two decimals and the euro sign, e.g. "12,5" becomes "12,50 €"
        // and "150" becomes "150,00 €". A value that cannot be parsed is shown as received.
        try {
            // Commas become dots because parseDouble accepts only a dot, and the Spanish locale
            // writes the comma back, so both "12.5" and "12,5" end up as "12,50 €".
            value = String.format(new Locale("es", "ES"), "%.2f", Double.parseDouble(value.replace(",", "."))) + " €";
        } catch (NumberFormatException | NullPointerException e) {
            // keep the value as received
        }
        valueTextView.setText(value);

        // The timestamp is the device's current time when the response arrives, not a value taken
        // from the response.
        Calendar calendar = Calendar.getInstance();
        // The fixed numeric pattern gives day/month/year followed by 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        valorationTextView.setText(getString(R.string.valoration_done) + " " +
                simpleDateFormat.format(calendar.getTime()));
    }

    /**
     * Hides both content blocks and the divider and puts the text in emptyTextView; message is a
     * string resource id.
     */
    private void showError(int message) {
        downLinearLayout.setVisibility(View.GONE);
        gameLinearLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setText(getString(message));
    }
}
