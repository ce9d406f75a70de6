/*
 * Binds the fragment's four layout views into its fields and wires the legend's click to
 * onAvailabilityLegend. inject is called with the inflated layout as source and must run before
 * the fragment touches those fields; reset nulls each of them again. availabilityLegendTitle is
 * taken from the cncMapTitle id.
 */
package game.spa.dev.ui.availability.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;

import game.spa.dev.R;

public class AvailabilityFragment$$ViewInjector<T extends game.spa.dev.ui.availability.fragments.AvailabilityFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that error.
        view = finder.findRequiredView(source, R.id.availabilityLegend, "field 'availabilityLegend' and method 'onAvailabilityLegend'");
        target.availabilityLegend = view;
        // The debouncing listener drops a click that follows too closely after another, so one tap
        // toggles the legend once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View clickedView
            ) {
              target.onAvailabilityLegend();
            }
          });
        view = finder.findRequiredView(source, R.id.cncMapTitle, "field 'availabilityLegendTitle'");
        target.availabilityLegendTitle = finder.castView(view, R.id.cncMapTitle, "field 'availabilityLegendTitle'");
        view = finder.findRequiredView(source, R.id.location_request, "field 'locationRequest'");
        target.locationRequest = view;
    }

    @Override public void reset(T target) {
        target.mapView = null;
        target.availabilityLegend = null;
        target.availabilityLegendTitle = null;
        target.locationRequest = null;
    }
}
