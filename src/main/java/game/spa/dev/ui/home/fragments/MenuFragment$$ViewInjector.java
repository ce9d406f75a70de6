/*
 * Binds MenuFragment's home grid RecyclerView and advertisement ImageView to its fields through
 * the ButterKnife finder, failing with the field name when either view is missing. reset clears
 * both fields to null.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class MenuFragment$$ViewInjector<T extends MenuFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.homeRecyclerView = finder.castView((View) finder.findRequiredView(
                source, R.id.homeRecyclerView, "field 'homeRecyclerView'"), R.id.homeRecyclerView, "field 'homeRecyclerView'");
        target.advertisementImageView = finder.castView((View) finder.findRequiredView(
                source, R.id.advertisementImageView, "field 'advertisementImageView'"), R.id.advertisementImageView, "field 'advertisementImageView'");
    }

    @Override public void reset(T target) {
        target.homeRecyclerView = null;
        target.advertisementImageView = null;
    }
}
