/*
 * Shows the outcome of a purchase from one of two JSON payloads in the arguments: a
 * ProductBuyResponse under DATA_BUY or a FileDigitalProduct under data_buy_files. Status F fills
 * the name, code, QR image and order number and turns on an options menu; any other status hides
 * the scroll view and shows the error text. The menu opens QrActivity with the code under QR_DATA,
 * or shares a snapshot of dataLayout as image/jpeg through the media store, after a storage
 * permission check on older Android versions.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.model.FileDigitalProduct;
import game.spa.dev.ui.productdetail.activities.QrActivity;
import game.spa.dev.ui.productdetail.responses.ProductBuyResponse;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment for the final buys
 */

public class FinalBuyFragment extends BaseFragment {

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    LinearLayout dataLayout;

    TextView titleTextView;

    TextView nameTextView;

    ImageView qrImageView;

    TextView codeTextView;

    TextView orderTextView;

    ScrollView mainScrollView;

    TextView errorTextView;

    TextView dateTextView;

    //!Fields
    private ProductBuyResponse productBuyResponse;
    /**
     * Set only on the digital path; showQr falls back to it when productBuyResponse is null.
     */
    private FileDigitalProduct digitalProduct;
    private ScreenNotificationManager screenNotificationManager;

    //BUNDLE KEYS
    public static final String QR_DATA = "qr_data";

    /**
     * Get a new instance of FinalBuyFragment
     * @param bundle    The bundle
     * @return  The FinalBuyFragment
     */
    public static FinalBuyFragment newInstance(Bundle bundle) {
        FinalBuyFragment fragment = new FinalBuyFragment();
        // A null bundle leaves the fragment without arguments.
        if(bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_final_buy;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before filling so the permission and share handlers can show messages.
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        Gson gson = new Gson();
        // DATA_BUY is checked first, so it wins if both keys are present; with neither key, the
        // layout keeps its defaults and no menu appears.
        if(getArguments().getString(ConfirmBuyFragment.DATA_BUY) != null){
           fillBuyProduct(gson);
        } else if(getArguments().getString("data_buy_files") != null){
            fillDigitalProduct(gson);
        }
    }

    /**
     * Fills the information from {@link ProductBuyResponse}
     * @param aGson     The Gson instance
     */
    private void fillBuyProduct(Gson aGson){
        productBuyResponse = aGson.fromJson(getArguments().getString(ConfirmBuyFragment.DATA_BUY), ProductBuyResponse.class);
        // Only status F counts as success; the match ignores case.
        if(productBuyResponse.getStatus().equalsIgnoreCase("F")){
            nameTextView.setText(productBuyResponse.getProductInfo().getName());
            codeTextView.setText(productBuyResponse.getProductCode());
            CommonFunctions.createQRCode(productBuyResponse.getProductCode(), qrImageView, 812);
            orderTextView.setText(getString(R.string.order_number) + " " + productBuyResponse.getOrderNumber());
            // The menu is enabled only after a successful fill, so its QR and share actions always
            // have a code to use.
            setHasOptionsMenu(true);
        } else {
            mainScrollView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the information from {@link FileDigitalProduct}
     * @param aGson     The Gson instance
     */
    private void fillDigitalProduct(Gson aGson){
        digitalProduct = aGson.fromJson(getArguments().getString("data_buy_files"), FileDigitalProduct.class);
        if(digitalProduct.getStatus().equalsIgnoreCase("F")){
            nameTextView.setText(digitalProduct.getProduct().getName());
            // The digital product's key serves as both the shown code and the QR content.
            codeTextView.setText(digitalProduct.getKey());
            CommonFunctions.createQRCode(digitalProduct.getKey(), qrImageView, 812);
            orderTextView.setText(getString(R.string.order_number) + " " + digitalProduct.getOrderNumber());
            dateTextView.setText(getString(R.string.date_buy) + " " + digitalProduct.getInsertDate());
            dateTextView.setVisibility(View.VISIBLE);
            // Unlike the buy path, this one shows the purchase date and hides the title.
            titleTextView.setVisibility(View.GONE);
            setHasOptionsMenu(true);
        } else {
            mainScrollView.setVisibility(View.GONE);
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_final_buy, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_qr_show:
                showQr();
                return true;
            case R.id.action_share:
                tryShareFunction();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a {@link QrActivity} to display the qr code
     */
    private void showQr() {
        Intent intent = new Intent(getActivity(), QrActivity.class);
        // productBuyResponse is non-null only on the DATA_BUY path, so otherwise the digital key
        // is sent; the menu appears only after one of the two fills has succeeded.
        if (productBuyResponse != null) {
            intent.putExtra(QR_DATA, productBuyResponse.getProductCode());
        } else {
            intent.putExtra(QR_DATA, digitalProduct.getKey());
        }
        getActivity().startActivity(intent);
    }

    /**
     * Try to call shareFunction, but previously to call this it checks the permissions
     */
    private void tryShareFunction(){
        // Shares at once when both storage permissions are held. Otherwise sharing happens only
        // from onRequestPermissionsResult.
        // From Android 10 the media store takes the image with no storage permission (and from
        // Android 13 these two are never granted).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionManager.checkPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            shareFunction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Sharing resumes only when the result names exactly the two storage permissions and both
        // of the two results are granted; the request code is not checked, and any other result
        // shows the denial message.
        List<String> permissionList = Arrays.asList(permissions);
        if(permissionList.size() == 2 &&
                permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                grantResults.length == 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            shareFunction();
        } else {
            screenNotificationManager.showScreenMessage(getResources().getString(R.string.permission_storage_denied));
        }
    }

    /**
     * Share the final screen
     */
    private void shareFunction() {
        try {
            //Creamos el bitmap con la imagen recién cargada
            dataLayout.setDrawingCacheEnabled(true);
            dataLayout.buildDrawingCache();
            Bitmap bitmap = dataLayout.getDrawingCache();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The image is stored through the media store, which gives a content:// Uri that other
            // apps may read (file:// Uris are refused since Android 7). A null path throws below.
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "GAME_digital_file", null);
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            // Lets the chosen app read the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().startActivity(Intent.createChooser(share, getString(R.string.share_digital_title)));
        } catch (Exception e) {
            screenNotificationManager.showScreenMessage(getString(R.string.no_share_image));
        }
    }
}
