/*
 * Binds a Promotion to a row showing its description, promo code and an expiry line. The Context
 * is kept only to format that expiry line from a string resource.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.home.model.Promotion;

/**
 * Promotion row: description, promo code and expiry date. Tapping the row opens the detail.
 */
public class PromoViewHolder extends EasyViewHolder<Promotion> {

    TextView descriptionTextView;

    TextView codeTextView;

    TextView expirationTextView;

    private final Context context;

    public PromoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_promo);
        this.context = context;
        descriptionTextView = (TextView) itemView.findViewById(R.id.promoDescriptionTextView);
        codeTextView = (TextView) itemView.findViewById(R.id.promoCodeTextView);
        expirationTextView = (TextView) itemView.findViewById(R.id.promoExpirationTextView);
    }

    @Override
    public void bindTo(Promotion promotion) {
        descriptionTextView.setText(promotion.getDescription());
        codeTextView.setText(promotion.getPromoCode());
        // homemodels_promo_expiration is a format string. The expiry date from the model is
        // inserted into it unchanged.
        expirationTextView.setText(context.getString(R.string.homemodels_promo_expiration, promotion.getExpDate()));
    }
}
