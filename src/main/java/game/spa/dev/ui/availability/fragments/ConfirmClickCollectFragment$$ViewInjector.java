/*
 * Binds the views of the click-and-collect confirmation layout to the fragment's package-visible
 * fields and wires its two buttons to the fragment's handler methods. inject looks up each
 * required view by resource id in the source, casts it to the field's type and, for the confirm
 * and select-shop buttons, attaches a click listener that calls the matching fragment method.
 * reset sets every bound field back to null. inject has to run before the fragment reads any of
 * these fields, and after reset the fragment holds no references to the views.
 */
package game.spa.dev.ui.availability.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;

import game.spa.dev.R;

/**
 * The type parameter lets one binder fill any subclass of ConfirmClickCollectFragment, since it
 * only touches fields and methods declared on that class.
 */
public class ConfirmClickCollectFragment$$ViewInjector<T extends ConfirmClickCollectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The quoted descriptions name the field, and
        // ButterKnife reports them in its error when the layout lacks a required id.
        View view;
        view = finder.findRequiredView(source, R.id.coverImageView, "field 'coverImageView'");
        target.coverImageView = finder.castView(view, R.id.coverImageView, "field 'coverImageView'");
        view = finder.findRequiredView(source, R.id.productTextView, "field 'productTextView'");
        target.productTextView = finder.castView(view, R.id.productTextView, "field 'productTextView'");
        view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
        target.priceTextView = finder.castView(view, R.id.priceTextView, "field 'priceTextView'");
        view = finder.findRequiredView(source, R.id.clickConfirmTabLayout, "field 'clickConfirmTabLayout'");
        target.clickConfirmTabLayout = finder.castView(view, R.id.clickConfirmTabLayout, "field 'clickConfirmTabLayout'");
        view = finder.findRequiredView(source, R.id.currentShopTextView, "field 'currentShopTextView'");
        target.currentShopTextView = finder.castView(view, R.id.currentShopTextView, "field 'currentShopTextView'");
        view = finder.findRequiredView(source, R.id.currentAddressTextView, "field 'currentAddressTextView'");
        target.currentAddressTextView = finder.castView(view, R.id.currentAddressTextView, "field 'currentAddressTextView'");
        // The description names both the field and the click method, so a missing button is
        // reported for both bindings.
        view = finder.findRequiredView(source, R.id.confirmPickButton, "field 'confirmPickButton' and method 'onConfirmPickButton'");
        target.confirmPickButton = finder.castView(view, R.id.confirmPickButton, "field 'confirmPickButton'");
        // The listener is set on the looked-up view rather than the cast field, and it calls back
        // through the final target captured here. The debouncing base class filters out repeated
        // taps that arrive in quick succession, so one tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmPickButton();
            }
        });
        view = finder.findRequiredView(source, R.id.selectShopButton, "field 'selectShopButton' and method 'onSelectShopButton'");
        target.selectShopButton = finder.castView(view, R.id.selectShopButton, "field 'selectShopButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectShopButton();
            }
        });
        view = finder.findRequiredView(source, R.id.processComplete, "field 'processComplete'");
        target.processComplete = finder.castView(view, R.id.processComplete, "field 'processComplete'");
        view = finder.findRequiredView(source, R.id.locatorCode, "field 'locatorCode'");
        target.locatorCode = finder.castView(view, R.id.locatorCode, "field 'locatorCode'");
        view = finder.findRequiredView(source, R.id.availabilityTextView, "field 'availabilityTextView'");
        target.availabilityTextView = finder.castView(view, R.id.availabilityTextView, "field 'availabilityTextView'");
    }

    /**
     * Clears the same eleven fields that inject set. The click listeners stay attached to the
     * views themselves.
     */
    @Override
    public void reset(T target) {
        target.coverImageView = null;
        target.productTextView = null;
        target.priceTextView = null;
        target.clickConfirmTabLayout = null;
        target.currentShopTextView = null;
        target.currentAddressTextView = null;
        target.confirmPickButton = null;
        target.selectShopButton = null;
        target.processComplete = null;
        target.locatorCode = null;
        target.availabilityTextView = null;
    }
}
