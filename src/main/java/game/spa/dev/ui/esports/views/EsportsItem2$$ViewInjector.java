/*
 * Binds the six EsportsItem2 view fields to their layout ids when ButterKnife.inject runs, and
 * nulls them all in reset.
 */
package game.spa.dev.ui.esports.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class EsportsItem2$$ViewInjector<T extends EsportsItem2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Field names differ from some ids: starCount comes from star_count_intro and starResume from
    // star_count_resume. Each lookup throws if the id is missing, and castView checks the view's
    // type.
    target.starCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.star_count_intro, "field 'starCount'"), R.id.star_count_intro, "field 'starCount'");
    target.buttonLess = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.button_less, "field 'buttonLess'"), R.id.button_less, "field 'buttonLess'");
    target.amountField = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.amount_field, "field 'amountField'"), R.id.amount_field, "field 'amountField'");
    target.buttonMore = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.button_more, "field 'buttonMore'"), R.id.button_more, "field 'buttonMore'");
    target.starResume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.star_count_resume, "field 'starResume'"), R.id.star_count_resume, "field 'starResume'");
    target.okButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.okButton, "field 'okButton'"), R.id.okButton, "field 'okButton'");
  }

  /**
   * After reset, any EsportsItem2 method that touches these fields throws NullPointerException
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.starCount = null;
    target.buttonLess = null;
    target.amountField = null;
    target.buttonMore = null;
    target.starResume = null;
    target.okButton = null;
  }
}
