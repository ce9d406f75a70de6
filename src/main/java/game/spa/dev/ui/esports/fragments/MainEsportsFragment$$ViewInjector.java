/*
 * Binds the esports fragment's views and one click handler from a layout source into a
 * MainEsportsFragment, and later clears those bindings again. inject looks up each view by id,
 * casts it to its field's type and assigns it. Only the movements button also gets a listener,
 * which forwards clicks to the fragment. reset nulls exactly the fields that inject assigned.
 */
package game.spa.dev.ui.esports.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;
import game.spa.dev.ui.esports.views.EsportsItem1;
import game.spa.dev.ui.esports.views.EsportsItem2;
import game.spa.dev.ui.esports.views.EsportsMainHeader;

/**
 * Writes straight into the target's fields, so these fields in MainEsportsFragment must stay
 * non-private and keep the types cast to here.
 */
public class MainEsportsFragment$$ViewInjector<T extends game.spa.dev.ui.esports.fragments.MainEsportsFragment> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails with an exception naming the field if the id is absent from
     * source, and castView fails if the view has another type. A layout missing any of these ids
     * stops the binding there.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.nicknameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.esports_nickname, "field 'nicknameTextView'"), R.id.esports_nickname, "field 'nicknameTextView'");
        target.estrellasOro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.estrellas_oro_num, "field 'estrellasOro'"), R.id.estrellas_oro_num, "field 'estrellasOro'");
        target.estrellasPlata = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.estrellas_plata_num, "field 'estrellasPlata'"), R.id.estrellas_plata_num, "field 'estrellasPlata'");
        // The one lookup is kept in view because it serves both the field assignment and the click
        // listener below.
        view = (View) finder.findRequiredView(source, R.id.movements_button, "field 'movementsButton' and method 'onMovementsClick'");
        target.movementsButton = (Button) finder.castView(view, R.id.movements_button, "field 'movementsButton'");
        // The debouncing listener drops a second click that arrives before its pending re-enable
        // runs, so quick double taps reach onMovementsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onMovementsClick();
            }
        });
        target.header1 = (EsportsMainHeader) finder.castView((View) finder.findRequiredView(source, R.id.header_1, "field 'header1'"), R.id.header_1, "field 'header1'");
        target.item1 = (EsportsItem1) finder.castView((View) finder.findRequiredView(source, R.id.item_1, "field 'item1'"), R.id.item_1, "field 'item1'");
        target.header2 = (EsportsMainHeader) finder.castView((View) finder.findRequiredView(source, R.id.header_2, "field 'header2'"), R.id.header_2, "field 'header2'");
        target.item2 = (EsportsItem2) finder.castView((View) finder.findRequiredView(source, R.id.item_2, "field 'item2'"), R.id.item_2, "field 'item2'");
        target.header3 = (EsportsMainHeader) finder.castView((View) finder.findRequiredView(source, R.id.header_3, "field 'header3'"), R.id.header_3, "field 'header3'");
        target.item3 = (EsportsItem2) finder.castView((View) finder.findRequiredView(source, R.id.item_3, "field 'item3'"), R.id.item_3, "field 'item3'");
    }

    /**
     * Releases every view reference set in inject, so the fragment holds none of these views
     * afterwards; any field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.nicknameTextView = null;
        target.estrellasOro = null;
        target.estrellasPlata = null;
        target.movementsButton = null;
        target.header1 = null;
        target.item1 = null;
        target.header2 = null;
        target.item2 = null;
        target.header3 = null;
        target.item3 = null;
    }
}
