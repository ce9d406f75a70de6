/*
 * Binds FilesDigitalFragment's list, empty-state text and error container by id, casting each view
 * to its field's type. All three are required, so a layout that lacks one of them fails at
 * injection.
 */
package game.spa.dev.ui.home.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class FilesDigitalFragment$$ViewInjector<T extends game.spa.dev.ui.home.fragments.FilesDigitalFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.filesRecyclerView = (RecyclerView) finder.castView(
        finder.findRequiredView(source, R.id.listRecyclerView, "field 'filesRecyclerView'"), R.id.listRecyclerView, "field 'filesRecyclerView'");
    target.emptyTextView = (TextView) finder.castView(
        finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'"), android.R.id.empty, "field 'emptyTextView'");
    target.errorLayout = (LinearLayout) finder.castView(
        finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'"), R.id.errorLayout, "field 'errorLayout'");
  }

  /**
   * Nulls each bound field so the fragment holds no references to views after they are destroyed.
   */
  @Override public void reset(T target) {
    target.filesRecyclerView = null;
    target.emptyTextView = null;
    target.errorLayout = null;
  }
}
