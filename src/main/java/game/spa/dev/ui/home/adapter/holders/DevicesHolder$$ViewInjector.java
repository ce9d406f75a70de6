/*
 * Connects the view fields of a DevicesHolder to views in its inflated layout for ButterKnife, and
 * clears those fields again on reset.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class DevicesHolder$$ViewInjector<T extends  DevicesHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails, naming the field, if the id is missing from the layout. castView
        // then converts the view to the field's declared type.
        target.deviceImageView = finder.castView((View) finder.findRequiredView(
                        source, R.id.deviceImageView, "field 'deviceImageView'"),
                R.id.deviceImageView, "field 'deviceImageView'");

        target.deviceTextView = finder.castView((View) finder.findRequiredView(
                        source, R.id.deviceTextView, "field 'deviceTextView'"),
                R.id.deviceTextView, "field 'deviceTextView'");

    }

    /**
     * Reset fields to null
     */
    @Override
    public void reset(T target) {
        // Once these are cleared, the holder no longer references its views.
        target.deviceImageView = null;
        target.deviceTextView = null;

    }
}
