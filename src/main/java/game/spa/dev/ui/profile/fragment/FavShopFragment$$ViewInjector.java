/*
 * Binds the six views of the favourite shop screen into FavShopFragment's fields and releases them
 * again. Each pair of lines looks up a required view by id, failing with the quoted field
 * description if it is missing, then casts it to the field's type. The empty-state text uses the
 * platform id android.R.id.empty rather than an app id. Two ids differ from their field names:
 * R.id.shopLayout fills shopLinearLayout and R.id.cityAddress fills cityTextView.
 */
package game.spa.dev.ui.profile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class FavShopFragment$$ViewInjector<T extends FavShopFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
        target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.shopLayout, "field 'shopLinearLayout'");
        target.shopLinearLayout = finder.castView(view, R.id.shopLayout, "field 'shopLinearLayout'");
        view = finder.findRequiredView(source, R.id.nameShopTextView, "field 'nameShopTextView'");
        target.nameShopTextView = finder.castView(view, R.id.nameShopTextView, "field 'nameShopTextView'");
        view = finder.findRequiredView(source, R.id.addressTextView, "field 'addressTextView'");
        target.addressTextView = finder.castView(view, R.id.addressTextView, "field 'addressTextView'");
        view = finder.findRequiredView(source, R.id.cityAddress, "field 'cityTextView'");
        target.cityTextView = finder.castView(view, R.id.cityAddress, "field 'cityTextView'");
    }

    @Override
    public void reset(T target) {
        // Nulling every field lets the fragment drop its view references once the views are gone.
        target.emptyTextView = null;
        target.titleTextView = null;
        target.shopLinearLayout = null;
        target.nameShopTextView = null;
        target.addressTextView = null;
        target.cityTextView = null;
    }
}
