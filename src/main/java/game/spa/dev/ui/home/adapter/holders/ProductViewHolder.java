/*
 * Binds one Product to a search result row. Its two buttons call the SearchOptionListener given at
 * construction and pass only the product's SKU. bindTo fills the texts, shows the hot label only
 * for hot content, starts the cover load and replaces both click listeners. A reused row therefore
 * always acts on the product it currently shows. Image failures return through onImageError and
 * show a placeholder.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.commons.SearchOptionListener;
import game.spa.dev.ui.home.model.Product;

/**
 * Search result row: cover, name, platform and a label for highlighted results, with buttons that
 * ask for the product's trade-in value or its rental availability (both by SKU).
 */
public class ProductViewHolder extends EasyViewHolder<Product> implements ImageLoaderListener {

    ImageView productImageView;

    TextView nameTextView;

    TextView platformTextView;

    TextView hotTextView;

    Button valorationButton;

    Button rentButton;

    private final Context context;
    /**
     * Receives both button actions. Each call carries only the SKU, not the whole product.
     */
    private final SearchOptionListener listener;
    private final ImageLoaderManager imageLoaderManager;

    public ProductViewHolder(Context context, ViewGroup parent, SearchOptionListener listener) {
        super(context, parent, R.layout.item_search_product);
        this.context = context;
        this.listener = listener;
        imageLoaderManager = new ImageLoaderManager(context, this);
        productImageView = (ImageView) itemView.findViewById(R.id.productImageView);
        nameTextView = (TextView) itemView.findViewById(R.id.productNameTextView);
        platformTextView = (TextView) itemView.findViewById(R.id.productPlatformTextView);
        hotTextView = (TextView) itemView.findViewById(R.id.productHotTextView);
        valorationButton = (Button) itemView.findViewById(R.id.productValorationButton);
        rentButton = (Button) itemView.findViewById(R.id.productRentButton);
    }

    @Override
    public void bindTo(final Product product) {
        nameTextView.setText(product.getName());
        platformTextView.setText(product.getPlatform());
        // Both cases are set on every bind so a reused row is reset. GONE, rather than INVISIBLE,
        // means rows that are not hot leave no space for the label.
        hotTextView.setVisibility(product.isHotContent() ? View.VISIBLE : View.GONE);
        imageLoaderManager.loadImage(product.getImageUrl(), productImageView);

        // The final product parameter is captured here. Each bind replaces the previous listener,
        // so old products are not kept alive by the row.
        valorationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.seeValoration(product.getSku());
            }
        });
        // Rental availability is requested with the same SKU the valuation button uses.
        rentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.seeDisponibulityRent(product.getSku());
            }
        });
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        // Placeholder shown when the cover image fails to load.
        productImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
}
