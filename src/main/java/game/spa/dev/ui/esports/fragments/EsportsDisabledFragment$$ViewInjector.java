/*
 * Binds the four feature boxes and the activate button of the disabled esports screen onto the
 * fragment. Each id is required and cast to the field's type, and reset sets all five fields back
 * to null.
 */
package game.spa.dev.ui.esports.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import game.spa.dev.R;
import game.spa.dev.ui.esports.views.TriangleCornerRelativeLayout;

public class EsportsDisabledFragment$$ViewInjector<T extends EsportsDisabledFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four boxes are TriangleCornerRelativeLayout instances whose children are filled later by
    // setBoxContent.
    view = finder.findRequiredView(source, R.id.box_torneos, "field 'boxTorneos'");
    target.boxTorneos = finder.castView(view, R.id.box_torneos, "field 'boxTorneos'");
    view = finder.findRequiredView(source, R.id.box_gamesports, "field 'boxGamesports'");
    target.boxGamesports = finder.castView(view, R.id.box_gamesports, "field 'boxGamesports'");
    view = finder.findRequiredView(source, R.id.box_eventos, "field 'boxEventos'");
    target.boxEventos = finder.castView(view, R.id.box_eventos, "field 'boxEventos'");
    view = finder.findRequiredView(source, R.id.box_tienda, "field 'boxTienda'");
    target.boxTienda = finder.castView(view, R.id.box_tienda, "field 'boxTienda'");
    view = finder.findRequiredView(source, R.id.activate_button, "field 'activateButton'");
    target.activateButton = finder.castView(view, R.id.activate_button, "field 'activateButton'");
  }

  @Override public void reset(T target) {
    target.boxTorneos = null;
    target.boxGamesports = null;
    target.boxEventos = null;
    target.boxTienda = null;
    target.activateButton = null;
  }
}
