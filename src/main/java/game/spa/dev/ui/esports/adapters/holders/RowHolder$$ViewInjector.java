/*
 * Binds the seven views of a movement row onto a RowHolder. Inject looks up each id in turn and
 * fails if any is absent. Five of the lookups are cast to the field's widget type, and two are
 * stored as plain views. Reset sets every field back to null so the holder no longer references
 * the row's views.
 */
package game.spa.dev.ui.esports.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class RowHolder$$ViewInjector<T extends RowHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.movement_resume, "field 'resumeTextView'");
    target.resumeTextView = finder.castView(view, R.id.movement_resume, "field 'resumeTextView'");
    view = finder.findRequiredView(source, R.id.movement_amount, "field 'amountTextView'");
    target.amountTextView = finder.castView(view, R.id.movement_amount, "field 'amountTextView'");
    // The amount and total base fields are declared as plain View, so the found view is stored
    // without the castView check.
    view = finder.findRequiredView(source, R.id.movement_amount_base, "field 'amountBaseView'");
    target.amountBaseView = view;
    view = finder.findRequiredView(source, R.id.movement_balance, "field 'balanceTextView'");
    target.balanceTextView = finder.castView(view, R.id.movement_balance, "field 'balanceTextView'");
    view = finder.findRequiredView(source, R.id.movement_total_star_icon, "field 'starIcon'");
    target.starIcon = finder.castView(view, R.id.movement_total_star_icon, "field 'starIcon'");
    view = finder.findRequiredView(source, R.id.movement_total_base, "field 'totalBaseView'");
    target.totalBaseView = view;
  }

  @Override public void reset(T target) {
    target.container = null;
    target.resumeTextView = null;
    target.amountTextView = null;
    target.amountBaseView = null;
    target.balanceTextView = null;
    target.starIcon = null;
    target.totalBaseView = null;
  }
}
