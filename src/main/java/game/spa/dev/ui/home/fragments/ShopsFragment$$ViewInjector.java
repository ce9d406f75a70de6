/*
 * Binds the views of a ShopsFragment: the sliding panel, the map, the shop detail layout, the walk
 * and car buttons, the floating menu and the location-request indicator. inject finds each
 * required view in source by resource id and casts it to the field's type, except locationRequest,
 * which is kept as a plain View. reset clears every field that inject sets.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.MapView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import game.spa.dev.R;

public class ShopsFragment$$ViewInjector<T extends game.spa.dev.ui.home.fragments.ShopsFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The panel layout uses id sliding_layout, while shopLinearLayout below uses the similar id
    // slidingLayout.
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'mainSlidingUpPanelLayout'");
    target.mainSlidingUpPanelLayout = (SlidingUpPanelLayout) finder.castView(view, R.id.sliding_layout, "field 'mainSlidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.slidingLayout, "field 'shopLinearLayout'");
    target.shopLinearLayout = (LinearLayout) finder.castView(view, R.id.slidingLayout, "field 'shopLinearLayout'");
    view = finder.findRequiredView(source, R.id.fabWalk, "field 'fabWalk'");
    target.fabWalk = (FloatingActionButton) finder.castView(view, R.id.fabWalk, "field 'fabWalk'");
    view = finder.findRequiredView(source, R.id.fabCar, "field 'fabCar'");
    target.fabCar = (FloatingActionButton) finder.castView(view, R.id.fabCar, "field 'fabCar'");
    view = finder.findRequiredView(source, R.id.menuFloating, "field 'menuFloating'");
    target.menuFloating = (FloatingActionMenu) finder.castView(view, R.id.menuFloating, "field 'menuFloating'");
    // No cast is needed because the field is declared as View.
    view = finder.findRequiredView(source, R.id.location_request, "field 'locationRequest'");
    target.locationRequest = view;
  }

  /**
   * Nulls all seven bound fields, so the fragment keeps no references to these views after the
   * reset.
   */
  @Override public void reset(T target) {
    target.mainSlidingUpPanelLayout = null;
    target.mapView = null;
    target.shopLinearLayout = null;
    target.fabWalk = null;
    target.fabCar = null;
    target.menuFloating = null;
    target.locationRequest = null;
  }
}
