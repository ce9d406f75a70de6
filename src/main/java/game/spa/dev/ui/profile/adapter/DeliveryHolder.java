/*
 * Shows one delivery address as a list row and turns choices from its options menu into calls on a
 * DeliveryOptionListener. Because rows are recycled, bindTo restyles the views on every bind. The
 * address style sets text colours and the options menu, and the favourite style then overrides the
 * header, title and button tint. The menu passes the numeric address id for delete and favourite,
 * and the whole model for edit.
 */
package game.spa.dev.ui.profile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.ui.profile.model.DeliveryModel;

public class DeliveryHolder extends EasyViewHolder<DeliveryModel> {
    @InjectView(R.id.topLayout)
    RelativeLayout topLayout;

    @InjectView(R.id.favImageView)
    public ImageButton favImageView;

    @InjectView(R.id.titleTextView)
    public TextView titleTextView;

    @InjectView(R.id.optionsButton)
    public ImageButton optionsButton;

    @InjectView(R.id.streetTextView)
    public TextView streetTextView;

    @InjectView(R.id.localityTextView)
    public TextView localityTextView;


    private final Context context;
    private DeliveryOptionListener listener;
    /**
     * These hold the header background and favourite icon visibility as first inflated.
     * Non-favourite binds restore them, so a recycled row that once showed a favourite loses that
     * look.
     */
    private final Drawable defaultTopBackground;
    private final int defaultFavVisibility;

    public DeliveryHolder(Context context, ViewGroup parent, DeliveryOptionListener listener) {
        super(context, parent, R.layout.item_delivery);
        this.context = context;
        this.listener = listener;
        ButterKnife.inject(this, itemView);
        defaultTopBackground = topLayout.getBackground();
        defaultFavVisibility = favImageView.getVisibility();
    }

    @Override
    public void bindTo(final DeliveryModel model) {
        // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
        // text counts as not favourite.
        boolean isFav = Boolean.parseBoolean(model.getIsFavourite());
        createAddressLayout(model);
        // Order matters here: the favourite style runs after the address style, so its white title
        // colour replaces the black or gray set there.
        createFavoriteLayout(isFav);
        titleTextView.setText(model.getName());
        streetTextView.setText(model.getAddress());
        // For locality A, province B and postal code 123, this line shows "A - B 123".
        localityTextView.setText(model.getLocality() + " - " + model.getProvince() + " " + model.getPostalCode());

    }

    private void createFavoriteLayout(boolean isFav) {
        if (isFav) {
            topLayout.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.purple)));
            titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            optionsButton.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            favImageView.setVisibility(View.VISIBLE);
        } else {
            topLayout.setBackground(defaultTopBackground);
            optionsButton.clearColorFilter();
            favImageView.setVisibility(defaultFavVisibility);
        }
    }

    private void createAddressLayout(final DeliveryModel model) {
        // An id of "0" marks an address with no actions. Its options button is hidden, its text is
        // grayed, and this branch attaches no click listener.
        if (model.getId().equals("0")) {
            optionsButton.setVisibility(View.INVISIBLE);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            streetTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            localityTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));

        } else {
            optionsButton.setVisibility(View.VISIBLE);
            titleTextView.setTextColor(Color.BLACK);
            streetTextView.setTextColor(Color.BLACK);
            localityTextView.setTextColor(Color.BLACK);

            // The listener captures this bind's model, so rebinding the row attaches a new
            // listener for the new address.
            optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, optionsButton);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_delivery_item, popup.getMenu());
                    Menu menu = popup.getMenu();
                    // The favourite address gets no delete or make-favourite entries in its menu.
                    if (Boolean.parseBoolean(model.getIsFavourite())) {
                        menu.findItem(R.id.action_fav).setVisible(false);
                        menu.findItem(R.id.action_delete).setVisible(false);
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_delete:
                                    // The string id is parsed to an int here, so ids are expected
                                    // to be numeric; any other text makes parseInt throw.
                                    listener.onDeleteAction(Integer.parseInt(model.getId()));
                                    return true;
                                case R.id.action_fav:
                                    listener.onFavAction(Integer.parseInt(model.getId()));
                                    return true;
                                case R.id.action_edit:
                                    listener.onEditAction(model);
                                    return true;
                                default:
                                    // Unknown items are still reported as handled.
                                    return true;
                            }
                        }
                    });

                    popup.show();
                }
            });
        }
    }

}
