/*
 * Binds EsportsMainHeader's title and indicator fields to the header_title and header_indicator
 * views when ButterKnife.inject runs; reset nulls both.
 */
package game.spa.dev.ui.esports.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class EsportsMainHeader$$ViewInjector<T extends EsportsMainHeader> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a view of the wrong type makes the lookup throw, with the field named in the
    // message.
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'title'"), R.id.header_title, "field 'title'");
    target.indicator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_indicator, "field 'indicator'"), R.id.header_indicator, "field 'indicator'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.indicator = null;
  }
}
