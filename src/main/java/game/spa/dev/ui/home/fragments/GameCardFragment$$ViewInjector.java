/*
 * Binds the card fragment's view fields to views looked up by id in a source view, and wires two
 * of them to the fragment's click handlers. `inject` looks up each id as required, casts the view
 * to the field's type and stores it on the target. `reset` sets the same ten fields back to null.
 * `inject` must run before the fragment reads any of these fields, and after `reset` they are null
 * again.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

import pl.droidsonroids.gif.GifImageView;

public class GameCardFragment$$ViewInjector<T extends game.spa.dev.ui.home.fragments.GameCardFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds the error message thrown when the id is absent or the
        // view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.dataScrollView, "field 'dataScrollView'");
        target.dataScrollView = (ScrollView) finder.castView(view, R.id.dataScrollView, "field 'dataScrollView'");
        view = (View) finder.findRequiredView(source, R.id.errorMessage, "field 'errorTextView'");
        target.errorTextView = (TextView) finder.castView(view, R.id.errorMessage, "field 'errorTextView'");
        view = (View) finder.findRequiredView(source, R.id.pointsTextView, "field 'pointsTextView'");
        target.pointsTextView = (TextView) finder.castView(view, R.id.pointsTextView, "field 'pointsTextView'");
        view = (View) finder.findRequiredView(source, R.id.convertedPointsTextView, "field 'convertedPointsTextView'");
        target.convertedPointsTextView = (TextView) finder.castView(view, R.id.convertedPointsTextView, "field 'convertedPointsTextView'");
        view = (View) finder.findRequiredView(source, R.id.moreInfoTextView, "field 'moreInfoTextView' and method 'onMoreInfoPressed'");
        target.moreInfoTextView = (TextView) finder.castView(view, R.id.moreInfoTextView, "field 'moreInfoTextView'");
        // The listener is set on the view just looked up, which is the same object now stored in
        // `moreInfoTextView`.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                ) {
                // Repeated taps in quick succession are dropped by the debouncing listener, so one
                // burst of taps triggers a single call.
                target.onMoreInfoPressed();
                }

                });
        view = (View) finder.findRequiredView(source, R.id.activatedPointsTextView, "field 'activatedPointsTextView'");
        target.activatedPointsTextView = (TextView) finder.castView(view, R.id.activatedPointsTextView, "field 'activatedPointsTextView'");
        view = (View) finder.findRequiredView(source, R.id.totalTextView, "field 'totalTextView'");
        target.totalTextView = (TextView) finder.castView(view, R.id.totalTextView, "field 'totalTextView'");
        view = (View) finder.findRequiredView(source, R.id.gamePassImageView, "field 'gamePassImageView' and method 'onGamePassImageView'");
        target.gamePassImageView = (ImageView) finder.castView(view, R.id.gamePassImageView, "field 'gamePassImageView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                ) {
                // Tapping the game pass image starts the game pass request in the fragment.
                target.onGamePassImageView();
                }

                });
        view = (View) finder.findRequiredView(source, R.id.advertisementImageView, "field 'advertisementImageView'");
        target.advertisementImageView = (ImageView) finder.castView(view, R.id.advertisementImageView, "field 'advertisementImageView'");
        view = (View) finder.findRequiredView(source, R.id.errorImageView, "field 'errorImageView'");
        // The layout must hold a `GifImageView` under this id, or the cast fails.
        target.errorImageView = (GifImageView) finder.castView(view, R.id.errorImageView, "field 'errorImageView'");
}

    @Override
    public void reset(T target) {
        target.dataScrollView = null;
        target.errorTextView = null;
        target.pointsTextView = null;
        target.convertedPointsTextView = null;
        target.moreInfoTextView = null;
        target.activatedPointsTextView = null;
        target.totalTextView = null;
        target.gamePassImageView = null;
        target.advertisementImageView = null;
        target.errorImageView = null;
    }
}
