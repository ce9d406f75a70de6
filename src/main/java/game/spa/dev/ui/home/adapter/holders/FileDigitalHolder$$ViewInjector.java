/*
 * Connects the four view fields of a FileDigitalHolder to views in its layout for ButterKnife, and
 * clears them on reset.
 */
package game.spa.dev.ui.home.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class FileDigitalHolder$$ViewInjector<T extends  FileDigitalHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Field names differ from the view ids: progressBar is fileProgressBar, imageView is
        // fileImageView and nameTextView is fileTextView. countTextView keeps its own id.
        target.progressBar = finder.castView((View) finder.findRequiredView(
                        source, R.id.fileProgressBar, "field 'progressBar'"),
                R.id.fileProgressBar, "field 'progressBar'");

        target.imageView = finder.castView((View) finder.findRequiredView(
                        source, R.id.fileImageView, "field 'imageView'"),
                R.id.fileImageView, "field 'imageView'");

        target.nameTextView = finder.castView((View) finder.findRequiredView(
                        source, R.id.fileTextView, "field 'nameTextView'"),
                R.id.fileTextView, "field 'nameTextView'");

        target.countTextView = finder.castView((View) finder.findRequiredView(
                        source, R.id.countTextView, "field 'countTextView'"),
                R.id.countTextView, "field 'countTextView'");

    }

    /**
     * Reset fields to null
     */
    @Override
    public void reset(T target) {
        // Clears every field injected above.
        target.progressBar = null;
        target.imageView = null;
        target.nameTextView = null;
        target.countTextView = null;

    }
}
