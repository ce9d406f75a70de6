/*
 * Binds the user profile screen's name and email texts and its data list into UserDataFragment's
 * fields, failing with the quoted field description if a required id is absent from the layout,
 * and nulls the three fields again on reset.
 */
package game.spa.dev.ui.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class UserDataFragment$$ViewInjector<T extends UserDataFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.emailTextView, "field 'emailTextView'");
        target.emailTextView = finder.castView(view, R.id.emailTextView, "field 'emailTextView'");
        view = finder.findRequiredView(source, R.id.dataRecyclerView, "field 'dataRecyclerView'");
        target.dataRecyclerView = finder.castView(view, R.id.dataRecyclerView, "field 'dataRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.nameTextView = null;
        target.emailTextView = null;
        target.dataRecyclerView = null;
    }
}
