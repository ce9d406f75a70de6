/*
 * Shows a product's detail sheet and routes the buy actions the user can take. onViewCreated
 * creates the two dialog managers, then initData parses the product detail JSON from the "data"
 * argument. initUI then fills the header, goodies flag, price buttons and body from it, in that
 * order. Each price becomes a weighted button whose click, depending on the price's type, name and
 * flags, opens the digital buy-at-shop screen, the availability screen for a reservation, the
 * purchase screen, or a confirm dialog that opens the price URL in a browser. Prices with click
 * and collect enabled are gathered into cncPrices for the click-and-collect button, which uses one
 * directly or offers a selection dialog.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.common.dialogs.options.OptionsDialogListener;
import game.spa.dev.common.dialogs.options.OptionsDialogManager;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.availability.activities.AvailabilityActivity;
import game.spa.dev.ui.home.model.Price;
import game.spa.dev.ui.productdetail.activities.DigitalProductBuyAtShopActivity;
import game.spa.dev.ui.productdetail.activities.ProductBuyActivity;
import game.spa.dev.ui.productdetail.common.PriceSelectionDialogListener;
import game.spa.dev.ui.productdetail.common.PriceSelectionDialogManager;
import game.spa.dev.ui.productdetail.responses.ProductDetailResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductSheetFragment extends BaseFragment implements ImageLoaderListener, OptionsDialogListener, PriceSelectionDialogListener {

    //region Constants
    public static final String PRODUCT_SHEET = "product_sheet";
    /**
     * Extra keys under which showDialogBuyDigital passes the product response and the chosen
     * price, both as JSON, to the purchase screen.
     */
    public static final String PRODUCT_PRICE = "product_price";
    /**
     * Values compared with the parsed pegi number in makePegiImageView; NO_PEGI hides the image
     * instead of choosing a drawable.
     */
    private static final int NO_PEGI = -1;
    private static final int PEGI_3 = 3;
    private static final int PEGI_7 = 7;
    private static final int PEGI_6 = 6;
    private static final int PEGI_12 = 12;
    private static final int PEGI_16 = 16;
    private static final int PEGI_18 = 18;
    //endregion

    // Butterknife Injections
    TextView nameTextView;

    TextView releaseTextView;

    TextView genreTextView;

    TextView disponibilityTextView;

    ImageView productImageView;

    LinearLayout buyButtonsLayout;

    ImageView pegiImageView;

    TextView characteristicsTextView;

    View divisionView;

    TextView descriptionTextView;

    RelativeLayout clickAndCollectButton;

    // Fields
    private PriceSelectionDialogManager priceSelectionDialogManager;
    /**
     * URL of the price whose confirm dialog was last opened; onPositive reads it when the user
     * accepts.
     */
    private String buyURL;
    private OptionsDialogManager optionsDialogManager;
    private ImageLoaderManager imageLoaderManager;
    /**
     * Parsed from the "data" argument in initData and read by every fill method and click handler.
     */
    ProductDetailResponse productSheetModel;
    /**
     * Set only through newInstance and not stored in the arguments; it may be null, which
     * fillGoodiesLayout checks before calling it.
     */
    private ProductSheetFragmentListener listener;
    /**
     * Prices with click and collect enabled, in button order; the same list is handed to the
     * selection dialog, so a selected position indexes straight into it.
     */
    private List<Price> cncPrices;

    /**
     * Callback for the host; onHasGift is called from fillGoodiesLayout when the product has new
     * or ESD goodies.
     */
    public interface ProductSheetFragmentListener {

        void onHasGift();

    }

    public static ProductSheetFragment newInstance(Bundle args, ProductSheetFragmentListener listener) {
        ProductSheetFragment fragment = new ProductSheetFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_product_sheet;
    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both dialog managers exist before initUI builds the price buttons, whose clicks and the
        // click-and-collect handler use them.
        optionsDialogManager = new OptionsDialogManager(getActivity(), this);
        priceSelectionDialogManager = new PriceSelectionDialogManager(getActivity(), this);
        initData();
        initUI();
    }

    private void initData() {
        try {
            // cncPrices and the image loader are created before the arguments are read, so they
            // exist even if parsing throws; any throwable is swallowed and productSheetModel stays
            // unset.
            cncPrices = new ArrayList<>();
            imageLoaderManager = new ImageLoaderManager(getActivity(), this);
            String json = getArguments().getString("data");
            productSheetModel = new Gson().fromJson(json, ProductDetailResponse.class);
        } catch (Throwable e) {
            //TODO: control this case
        }
    }

    private void initUI() {
        fillUpperLayout();
        fillGoodiesLayout();
        fillPriceLayout();
        fillBodyLayout();
    }

    private void fillBodyLayout() {
        fillCharacteristicLayout();
        descriptionTextView.setText(productSheetModel.getProduct().getDescription());
    }

    /**
     * Joins every characteristic into one styled text, separated by newlines with none after the
     * last. For example, "- A: 1" and "- B: 2" become two lines with "- A" and "- B" bold.
     */
    private void fillCharacteristicLayout() {
        CharSequence finalCharacteristicsTextView = "";
        ArrayList<String> characteristics = productSheetModel.getProduct().getCharacteristics();
        if (characteristics.size() > 0) {
            for (int i = 0; i < characteristics.size(); i++) {
                String stringit = "";
                if (i != characteristics.size() - 1) {
                    stringit = characteristics.get(i) + "\n";
                } else {
                    stringit = characteristics.get(i);
                }
                SpannableString ss1 = new SpannableString(stringit);
                // Bolds from the first "-" up to, not including, the first ":"; an entry without
                // a "-" before a ":" stays plain. For example, "- Players: 4" bolds "- Players".
                int dashIndex = stringit.indexOf("-");
                int colonIndex = stringit.indexOf(":");
                if (dashIndex >= 0 && colonIndex >= dashIndex) {
                    ss1.setSpan(new StyleSpan(Typeface.BOLD), dashIndex, colonIndex, 0);
                }
                // TextUtils.concat keeps the spans of each piece, which joining plain strings
                // would drop.
                finalCharacteristicsTextView = TextUtils.concat(finalCharacteristicsTextView, ss1);
            }
            characteristicsTextView.setText(finalCharacteristicsTextView);
            // The divider is made visible only when there are characteristics; with none, the text
            // is hidden and the divider keeps its layout visibility.
            divisionView.setVisibility(View.VISIBLE);
        } else {
            characteristicsTextView.setVisibility(View.GONE);
        }
    }

    private void fillGoodiesLayout() {
        String hasGoodiesNewString = productSheetModel.getProduct().getHasGoodiesNew();
        String hasGoodiesESDString = productSheetModel.getProduct().getHasGoodiesESD();
        // Boolean.parseBoolean is true only for a case-insensitive "true", so null or any other
        // text counts as no goodies.
        boolean hasGoodiesNew = hasGoodiesNewString != null ? Boolean.parseBoolean(hasGoodiesNewString) : false;
        boolean hasGoodiesESD = hasGoodiesESDString != null ? Boolean.parseBoolean(hasGoodiesESDString) : false;

        if (hasGoodiesESD || hasGoodiesNew) {
            if (this.listener != null) {
                this.listener.onHasGift();
            }
        }
    }

    private void fillPriceLayout() {
        ArrayList<Price> pricesArray;
        if (productSheetModel.getProduct().getPrices() != null) {
            // The array is copied into a growable list so the extra shop entry can be appended
            // below.
            pricesArray = new ArrayList<>(Arrays.asList(productSheetModel.getProduct().getPrices()));
        } else {
            pricesArray = new ArrayList<>();
        }

        boolean hasCnCEnabled = false;
        // A digital price is offered both online and at the shop
        for (Price price : pricesArray) {
            if (price.getType() != null && price.getType().toUpperCase().equals(Price.Types.DIGITAL.toStringUpperCase())) {
                price.setName(Price.Names.BUY_ONLINE.toString());
                // A second Price built from the digital one and renamed for the shop; being
                // appended, it gets its own button after all the others.
                Price priceAtShop = new Price(price);
                priceAtShop.setName(Price.Names.BUY_AT_SHOP.toString());
                pricesArray.add(priceAtShop);
                // Leaving the loop right after the add means the iterator is not used on the
                // changed list, and only the first digital price gets a shop copy.
                break;
            }
        }
        // Example: prices [A physical, B digital] become [A, B renamed buy online, C buy at shop],
        // giving three buttons and a weight sum of 3.
        for (Price price : pricesArray) {
            if (Boolean.parseBoolean(price.getIsCnCEnabled())) {
                hasCnCEnabled = true;
                cncPrices.add(price);
            }
            buyButtonsLayout.addView(buildPriceView(price));
        }
        if (hasCnCEnabled) {
            clickAndCollectButton.setVisibility(View.VISIBLE);
        } else {
            clickAndCollectButton.setVisibility(View.GONE);
        }
        // Each price view has zero width and weight 1, so a weight sum equal to the count splits
        // the row evenly.
        buyButtonsLayout.setWeightSum(pricesArray.size());
    }

    private View buildPriceView(final Price price) {
        // Inflating with no parent drops the root's XML layout params; the weighted params set
        // below take their place.
        View priceView = getActivity().getLayoutInflater().inflate(R.layout.item_price, null);
        TextView priceTextView = priceView.findViewById(R.id.priceTextView);
        FrameLayout masterLayout = priceView.findViewById(R.id.masterLayout);
        LinearLayout buttonLayout = priceView.findViewById(R.id.buttonLayout);
        TextView typeTextView = priceView.findViewById(R.id.typeTextView);
        TextView namePriceTextView = priceView.findViewById(R.id.namePriceTextView);

        // getColor must return a colour string that Color.parseColor accepts.
        buttonLayout.setBackgroundColor(Color.parseColor(price.getColor()));
        priceTextView.setText(getContext().getString(R.string.price_tax_incl, price.getPrice()));
        typeTextView.setText(price.getType());
        namePriceTextView.setText(price.getName());
        priceView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        masterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches are tested in order, so a digital buy-at-shop copy always opens the
                // shop screen whatever its flags; the renamed online entry falls through to the
                // reserve, direct-buy and URL checks.
                if (price.getType() != null &&
                        price.getType().toUpperCase().equals(Price.Types.DIGITAL.toStringUpperCase()) &&
                        price.getName() != null &&
                        price.getName().toUpperCase().equals(Price.Names.BUY_AT_SHOP.toStringUpperCase())) {
                    openDigitalBuyAtShop(
                            productSheetModel.getProduct().getUrlCover(),
                            productSheetModel.getProduct().getName(),
                            price.getPrice(),
                            price.getSku());
                } else if (Boolean.parseBoolean(price.getIsReserveEnabled())) {
                    Intent in = new Intent(getActivity(), AvailabilityActivity.class);
                    in.putExtra("is_reservation", true);
                    in.putExtra("price", price);
                    in.putExtra("product_cover", productSheetModel.getProduct().getUrlCover());
                    in.putExtra("product_name", productSheetModel.getProduct().getName());
                    in.putExtra("preferred_store", productSheetModel.getPreferredStoreCode());
                    startActivity(in);
                } else if (Boolean.parseBoolean(price.getIsDirectBuy())) {
                    showDialogBuyDigital(price);
                } else {
                    // The URL is kept in a field because the dialog's answer arrives in
                    // onPositive, not in this listener.
                    buyURL = price.getUrl();
                    optionsDialogManager.showDialog(R.string.buy_dialog_title, R.string.buy_dialog_message, R.string.yes, R.string.no);
                }
            }
        });

        return priceView;
    }

    private void openDigitalBuyAtShop(String cover, String gameName, String price, String sku) {
        // All four values must be non-null; otherwise a toast is shown instead of opening the
        // screen.
        if(cover != null && gameName != null && price != null && sku != null) {
            Intent intent = new Intent(getActivity(), DigitalProductBuyAtShopActivity.class);
            intent.putExtra("product_cover", cover);
            intent.putExtra("product_name", gameName);
            intent.putExtra("price", price);
            intent.putExtra("sku", sku);
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No es posible realizar la accion. Falta algun dato necesario", Toast.LENGTH_LONG).show();
        }
    }

    private void showDialogBuyDigital(final Price price) {
        Gson gson = new Gson();

        Intent intent = new Intent(getActivity(), ProductBuyActivity.class);
        // The whole parsed response and the price are serialized back to JSON, so the purchase
        // screen receives them as strings under these keys.
        intent.putExtra(PRODUCT_SHEET, gson.toJson(this.productSheetModel));
        intent.putExtra(PRODUCT_PRICE, gson.toJson(price));

        getActivity().startActivity(intent);
    }

    private void fillUpperLayout() {
        nameTextView.setText(productSheetModel.getProduct().getName());
        // The loader reports back through onImageLoaded and onImageError, the latter swapping in a
        // placeholder.
        imageLoaderManager.loadImage(productSheetModel.getProduct().getUrlCover(), productImageView);
        releaseTextView.setText(getString(R.string.sheet_release_date) + " " + productSheetModel.getProduct().getReleaseDate());
        genreTextView.setText(getString(R.string.sheet_genre) + " " + productSheetModel.getProduct().getGenres());
        makePegiImageView();
        makeAvailableTextView();
    }

    private void makePegiImageView() {
        // The pegi value arrives as text and must parse as a whole number; a value matching no
        // case leaves the image view as laid out.
        int pegi = Integer.parseInt(productSheetModel.getProduct().getPegi());
        switch (pegi) {
            case NO_PEGI:
                pegiImageView.setVisibility(View.GONE);
                break;
            case PEGI_3:
                pegiImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pegi_3));
                break;
            case PEGI_7:
                pegiImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pegi_7));
                break;
            case PEGI_6:
                pegiImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pegi_6));
                break;
            case PEGI_12:
                pegiImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pegi_12));
                break;
            case PEGI_16:
                pegiImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pegi_16));
                break;
            case PEGI_18:
                pegiImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pegi_18));
                break;
        }
    }

    private void makeAvailableTextView() {
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.shee_available) + " " + productSheetModel.getProduct().getAvailableText());
        // The colour runs from just after the label to the end of the combined text; the colour string must
        // be accepted by Color.parseColor.
        str.setSpan(new ForegroundColorSpan(Color.parseColor(productSheetModel.getProduct().getAvailableColor())), getString(R.string.shee_available).length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        disponibilityTextView.setText(str);
    }

    //region ImageLoaderListener methods
    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // The view may already be released, or the fragment detached, when the loader reports a
        // failure, so both are checked before setting the placeholder.
        if (productImageView != null && getContext() != null) {
            productImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_no_photo));
        }
    }
    //endregion

    //region Dialog methods
    @Override
    public void onPositive() {
        // The browser opens only for a non-empty stored URL; for a price without a URL, accepting
        // the dialog does nothing.
        if (buyURL != null && !buyURL.equalsIgnoreCase("")) {
            Intent goToWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(buyURL));
            startActivity(goToWeb);
        }
    }

    @Override
    public void onNegative() {

    }
    //endregion

    public void onCncClick() {
        // The button is visible only when cncPrices has entries. With exactly one, it goes
        // straight to availability; with several, the user picks in the dialog.
        if (cncPrices.size() > 1) {
            priceSelectionDialogManager.showDialog(cncPrices);
        } else {
            confirmSelectedPrice(cncPrices.get(0));
        }
    }

    @Override
    public void onPriceSelected(int position) {
        // position indexes cncPrices, the same list shown in the dialog.
        confirmSelectedPrice(cncPrices.get(position));
    }

    /**
     * Sends the same extras as the reservation path in buildPriceView, but without the
     * is_reservation flag.
     */
    private void confirmSelectedPrice(Price price) {
        Intent in = new Intent(getActivity(), AvailabilityActivity.class);
        in.putExtra("price", price);
        in.putExtra("product_cover", productSheetModel.getProduct().getUrlCover());
        in.putExtra("product_name", productSheetModel.getProduct().getName());
        in.putExtra("preferred_store", productSheetModel.getPreferredStoreCode());
        startActivity(in);
    }
}
