/*
 * Binds the fragment's empty-state text view and recycler view from the given source by id and
 * casts each to its field type. findRequiredView fails when either id is absent. reset clears both
 * fields so the fragment no longer holds the views.
 */
package game.spa.dev.ui.filesbuyed.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class FilesDigitalPlatformFragment$$ViewInjector<T extends game.spa.dev.ui.filesbuyed.fragments.FilesDigitalPlatformFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, android.R.id.empty, "field 'emptyTextView'");
    view = finder.findRequiredView(source, R.id.filesPlatformRecylcerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.filesPlatformRecylcerView, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.emptyTextView = null;
    target.recyclerView = null;
  }
}
