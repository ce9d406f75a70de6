/*
 * Binds the two views a header row needs onto a HeaderHolder: inject looks up each view by its
 * layout id, fails if it is absent, and casts it into the matching field. Reset sets both fields
 * back to null.
 */
package game.spa.dev.ui.esports.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class HeaderHolder$$ViewInjector<T extends HeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.esports_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.esports_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.esports_nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.esports_nickname, "field 'nickname'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.nickname = null;
  }
}
