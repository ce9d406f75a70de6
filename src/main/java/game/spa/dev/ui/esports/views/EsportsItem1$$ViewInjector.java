/*
 * Binds EsportsItem1's codeInput and okButton fields to views by id; ButterKnife.inject calls
 * inject, and reset clears both fields.
 */
package game.spa.dev.ui.esports.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class EsportsItem1$$ViewInjector<T extends EsportsItem1> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from source, and the quoted field name only
    // labels that error.
    target.codeInput = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.codeInput, "field 'codeInput'"), R.id.codeInput, "field 'codeInput'");
    target.okButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.okButton, "field 'okButton'"), R.id.okButton, "field 'okButton'");
  }

  @Override public void reset(T target) {
    target.codeInput = null;
    target.okButton = null;
  }
}
