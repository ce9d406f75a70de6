/*
 * Connects the four view fields of a DigitalPlatformHolder to views in its inflated layout for
 * ButterKnife, and clears them on reset.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

 public class DigitalPlatformHolder$$ViewInjector<T extends  DigitalPlatformHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // colorView is declared as a plain View, so it is assigned directly without a castView
        // step.
        target.colorView = (View) finder.findRequiredView(
                source, R.id.colorView, "field 'colorView'");

        // castView converts the found view to the field's type, ImageView here and TextView and
        // ProgressBar below. A missing id fails with the field name in the message.
        target.platformImageView = finder.castView((View) finder.findRequiredView(
                        source, R.id.platformImageView, "field 'platformImageView'"),
                R.id.platformImageView, "field 'platformImageView'");

        target.platformTextView = finder.castView((View) finder.findRequiredView(
                        source, R.id.platformTextView, "field 'platformTextView'"),
                R.id.platformTextView, "field 'platformTextView'");

        target.platformProgressBar = finder.castView((View) finder.findRequiredView(
                        source, R.id.platformProgressBar, "field 'platformProgressBar'"),
                R.id.platformProgressBar, "field 'platformProgressBar'");

    }

    /**
     * Reset fields to null
     */
    @Override
    public void reset(T target) {
        // Each field injected above is cleared here, so the holder drops its view references.
        target.colorView = null;
        target.platformImageView = null;
        target.platformTextView = null;
        target.platformProgressBar = null;

    }
}
