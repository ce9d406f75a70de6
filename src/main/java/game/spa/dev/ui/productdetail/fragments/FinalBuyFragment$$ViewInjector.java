/*
 * Binds nine view fields of FinalBuyFragment from its layout and does no further setup; reset
 * clears all nine. Every binding is required, so the layout must hold each id, including the date
 * view that the fragment shows only for digital products.
 */
package game.spa.dev.ui.productdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class FinalBuyFragment$$ViewInjector<T extends FinalBuyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, and castView fails if the view's type does
    // not match the field it is assigned to.
    view = finder.findRequiredView(source, R.id.dataLayout, "field 'dataLayout'");
    target.dataLayout = finder.castView(view, R.id.dataLayout, "field 'dataLayout'");
    view = finder.findRequiredView(source, R.id.finalTitleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.finalTitleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.finalNameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.finalNameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.finalqrImageView, "field 'qrImageView'");
    target.qrImageView = finder.castView(view, R.id.finalqrImageView, "field 'qrImageView'");
    view = finder.findRequiredView(source, R.id.finalCodeTextView, "field 'codeTextView'");
    target.codeTextView = finder.castView(view, R.id.finalCodeTextView, "field 'codeTextView'");
    view = finder.findRequiredView(source, R.id.finalOrderTextView, "field 'orderTextView'");
    target.orderTextView = finder.castView(view, R.id.finalOrderTextView, "field 'orderTextView'");
    // The scroll view comes from the id mainView, not from an id matching the field name.
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainScrollView'");
    target.mainScrollView = finder.castView(view, R.id.mainView, "field 'mainScrollView'");
    // The error text uses the framework id android.R.id.empty, so the layout must declare that id
    // rather than an app one.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'errorTextView'");
    target.errorTextView = finder.castView(view, android.R.id.empty, "field 'errorTextView'");
    view = finder.findRequiredView(source, R.id.finalDateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.finalDateTextView, "field 'dateTextView'");
  }

  /**
   * Nulls only field references; no listeners are bound here, so there is nothing else to undo.
   */
  @Override public void reset(T target) {
    target.dataLayout = null;
    target.titleTextView = null;
    target.nameTextView = null;
    target.qrImageView = null;
    target.codeTextView = null;
    target.orderTextView = null;
    target.mainScrollView = null;
    target.errorTextView = null;
    target.dateTextView = null;
  }
}
