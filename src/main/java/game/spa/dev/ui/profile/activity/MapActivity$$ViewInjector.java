/*
 * Binds MapActivity's view fields to the inflated layout and clears them again. inject looks up
 * each required view by resource id through the finder, casts it to the field's type, and assigns
 * it to the target. It also wires the fab's click to onFabPressed. reset nulls the same five
 * fields, so they stay null until inject runs again.
 */
package game.spa.dev.ui.profile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.MapView;

import game.spa.dev.R;

/**
 * Class for bind views and properties with the views with Butterknife library
 */
public class MapActivity$$ViewInjector<T extends MapActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        // The fab view is looked up once and used for both the cast and the click listener, so its
        // description names the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabPressed'");
        target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
        // Rapid repeated taps reach onFabPressed only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFabPressed();
            }
        });
        target.titleShopTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleShopTextView, "field 'titleShopTextView'"), R.id.titleShopTextView, "field 'titleShopTextView'");
        // The field name and the layout id differ here: addressTextView is bound to
        // addressShopTextView.
        target.addressTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addressShopTextView, "field 'addressTextView'"), R.id.addressShopTextView, "field 'addressTextView'");
        // No cast is needed, since MapActivity only toggles this view's visibility.
        target.locationRequest = (View) finder.findRequiredView(source, R.id.location_request, "field 'locationRequest'");
    }

    @Override
    public void reset(T target) {
        target.mapView = null;
        target.fab = null;
        target.titleShopTextView = null;
        target.addressTextView = null;
        target.locationRequest = null;
    }
}
