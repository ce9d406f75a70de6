/*
 * Binds the ten valuation-detail views into a ValorationDetailActivity and clears them on reset.
 * Each view is looked up as required, so a missing id or a view of another type fails injection.
 * The error text names the field and not the id, which matters for gameLinearLayout and
 * downLinearLayout, whose ids are gameLayout and downLayout.
 */
package game.spa.dev.ui.home.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class ValorationDetailActivity$$ViewInjector<T extends ValorationDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coverImageView, "field 'coverImageView'");
    target.coverImageView = (ImageView) finder.castView(view, R.id.coverImageView, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = (TextView) finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.familyTextView, "field 'familyTextView'");
    target.familyTextView = (TextView) finder.castView(view, R.id.familyTextView, "field 'familyTextView'");
    view = finder.findRequiredView(source, R.id.valueTextView, "field 'valueTextView'");
    target.valueTextView = (TextView) finder.castView(view, R.id.valueTextView, "field 'valueTextView'");
    view = finder.findRequiredView(source, R.id.valorationTextView, "field 'valorationTextView'");
    target.valorationTextView = (TextView) finder.castView(view, R.id.valorationTextView, "field 'valorationTextView'");
    view = finder.findRequiredView(source, R.id.imageProgressBar, "field 'imageProgressBar'");
    target.imageProgressBar = (ProgressBar) finder.castView(view, R.id.imageProgressBar, "field 'imageProgressBar'");
    view = finder.findRequiredView(source, R.id.gameLayout, "field 'gameLinearLayout'");
    target.gameLinearLayout = (LinearLayout) finder.castView(view, R.id.gameLayout, "field 'gameLinearLayout'");
    view = finder.findRequiredView(source, R.id.downLayout, "field 'downLinearLayout'");
    target.downLinearLayout = (LinearLayout) finder.castView(view, R.id.downLayout, "field 'downLinearLayout'");
    // emptyTextView comes from the platform id android.R.id.empty, not from the app's R, so the
    // layout must declare the view with that id.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
    // line is kept as a plain View, so it is only found and never cast, and any view type is
    // accepted.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls all ten fields; the activity must not use them after this, because its methods
   * dereference them without checks.
   */
  @Override public void reset(T target) {
    target.coverImageView = null;
    target.nameTextView = null;
    target.familyTextView = null;
    target.valueTextView = null;
    target.valorationTextView = null;
    target.imageProgressBar = null;
    target.gameLinearLayout = null;
    target.downLinearLayout = null;
    target.emptyTextView = null;
    target.line = null;
  }
}
