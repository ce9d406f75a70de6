/*
 * Binds the delivery fragment's address list view from its layout and clears it again on reset;
 * each lookup fails with the quoted field description if the id is missing.
 */
package game.spa.dev.ui.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class DeliveryFragment$$ViewInjector<T extends DeliveryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addressRecyclerView, "field 'addressRecyclerView'");
        target.addressRecyclerView = finder.castView(view, R.id.addressRecyclerView, "field 'addressRecyclerView'");
    }

    @Override
    public void reset(T target) {
        target.addressRecyclerView = null;
    }
}
