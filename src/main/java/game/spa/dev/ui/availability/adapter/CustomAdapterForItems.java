/*
 * Supplies the content of a Google Maps info window for the selected shop, filling in its name and
 * address and adjusting the action button. The caller must set the shop with
 * setSelectedAvailability before the window opens; with no shop set, the map falls back to its
 * default contents. Each built view goes to the listener before it is returned, so the map's
 * activity can attach its own actions.
 */
package game.spa.dev.ui.availability.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import game.spa.dev.R;
import game.spa.dev.ui.availability.model.Availability;
import game.spa.dev.ui.home.model.Shop;

/**
 * Adaptador de custom content para el Item view.
 * <p>
 * Todos Los eventos se propagan a la Activity que contiene el Mapa mediante el <b>listener</b>.
 */
public class CustomAdapterForItems implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private CustomAdapterForItemsListener listener;
    /**
     * Shop shown by the next info window. An Availability subtype gets availability handling on
     * the button instead of the phone number.
     */
    private Shop selectedAvailability;
    /**
     * Consulted only for shops that are not Availability instances.
     */
    private boolean showPhoneNumber = false;

    public CustomAdapterForItems(Context context, CustomAdapterForItemsListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedAvailability(Shop selectedAvailability) {
        this.selectedAvailability = selectedAvailability;
    }

    public void setShowPhoneNumber(boolean showPhoneNumber) {
        this.showPhoneNumber = showPhoneNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes the map call
        // getInfoContents for the inner view.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View getInfoContents(Marker marker) {
        View view = null;

        if (selectedAvailability != null) {
            view = View.inflate(context, R.layout.cnc_info_window, null);
            TextView titleTextView = (TextView) view.findViewById(R.id.titleAvailableTextView);
            TextView addressTextView = (TextView) view.findViewById(R.id.addressAvailableTextView);
            Button clickAndCollectButton = (Button) view.findViewById(R.id.clickAndCollectButton);

            titleTextView.setText(selectedAvailability.getName());
            addressTextView.setText(selectedAvailability.getAddress());

            // Returning false leaves each touch unconsumed, so it continues to the button's normal
            // handling.
            clickAndCollectButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            if (selectedAvailability instanceof Availability) {
                // The code string is parsed as an integer, so a null or non-numeric code throws
                // NumberFormatException. Only code 0 disables the button and sets the legend text;
                // any other value keeps the layout's defaults.
                Integer availabilityCode = Integer.valueOf(((Availability) selectedAvailability).getAvailabilityCode());
                if (availabilityCode.intValue() == 0) {
                    clickAndCollectButton.setEnabled(false);
                    clickAndCollectButton.setText(context.getString(R.string.cnc_legend_code_0));
                }
            } else if (showPhoneNumber) {
                clickAndCollectButton.setText(selectedAvailability.getTelephone());
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_phone_white, null);
                // The icon's height is fixed to the phone_button_icon dimension and its width is
                // scaled by the drawable's own ratio. For example, a 24 by 12 drawable with a 20
                // px dimension gets bounds of 40 by 20.
                float aspectRatio = drawable.getMinimumWidth() / (float) drawable.getMinimumHeight();
                drawable.setBounds(0, 0, (int) (context.getResources().getDimensionPixelSize(R.dimen.phone_button_icon) * aspectRatio),
                        context.getResources().getDimensionPixelSize(R.dimen.phone_button_icon));

                // setCompoundDrawables uses the bounds set above rather than the intrinsic size,
                // so those bounds must be set first.
                clickAndCollectButton.setCompoundDrawables(drawable, null, null, null);
                clickAndCollectButton.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_small));
            }

            // Runs only when a view was built, after every field is filled.
            listener.onGetInfoContents(marker, view);
        }
        return view;
    }

    /**
     * Interfaz que comunica los eventos del Adapter a la activity que contiene el mapa.
     */
    public interface CustomAdapterForItemsListener {

        /**
         * Notifica que se ha generado el contenido de la ventana de información.
         *
         * @param marker - Marker al que pertenece la ventana.
         * @param view   - Vista generada con el contenido.
         */
        void onGetInfoContents(Marker marker, View view);

    }
}
