/*
 * Binds RentMapFragment's shop title and address labels, map view, floating button and
 * location-request overlay from the inflated layout into the fragment's fields. It also routes
 * taps on the button to onFabPressed. Each lookup uses findRequiredView, so a layout missing any
 * of the five ids fails at binding time. Reset nulls every field so the fragment stops referring
 * to destroyed views.
 */
package game.spa.dev.ui.rent.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.MapView;

import game.spa.dev.R;

public class RentMapFragment$$ViewInjector<T extends RentMapFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id titleShopTextView maps to the field titleTextView, so a rename must change
    // both sides.
    view = finder.findRequiredView(source, R.id.titleShopTextView, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.titleShopTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.addressShopTextView, "field 'addressTextView'");
    target.addressTextView = (TextView) finder.castView(view, R.id.addressShopTextView, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabPressed'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFabPressed();
      }
    });
    // Kept as a plain View because the fragment only toggles its visibility.
    view = finder.findRequiredView(source, R.id.location_request, "field 'locationRequest'");
    target.locationRequest = view;
  }

  @Override public void reset(T target) {
    target.titleTextView = null;
    target.addressTextView = null;
    target.mapView = null;
    target.fab = null;
    target.locationRequest = null;
  }
}
