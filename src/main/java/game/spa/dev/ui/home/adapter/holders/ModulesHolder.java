package game.spa.dev.ui.home.adapter.holders;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.carlosdelachica.easyrecycleradapters.adapter.EasyViewHolder;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.model.Modules;

/**
 * Upcoming release row of the calendar: cover, name and release date with its first line (the
 * day) enlarged. The modules reach this list as JSON, which drops the interactor's span, so the
 * span is built again here when it is missing.
 */
public class ModulesHolder extends EasyViewHolder<Modules> implements ImageLoaderListener {

    ImageView coverImageView;

    TextView nameTextView;

    TextView dateTextView;

    private final Context context;
    private final ImageLoaderManager imageLoaderManager;

    public ModulesHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_module);
        this.context = context;
        imageLoaderManager = new ImageLoaderManager(context, this);
        coverImageView = (ImageView) itemView.findViewById(R.id.moduleCoverImageView);
        nameTextView = (TextView) itemView.findViewById(R.id.moduleNameTextView);
        dateTextView = (TextView) itemView.findViewById(R.id.moduleDateTextView);
    }

    @Override
    public void bindTo(Modules module) {
        nameTextView.setText(module.getName());
        if (module.getSpanText() != null) {
            dateTextView.setText(module.getSpanText());
        } else if (module.getDateText() != null && module.getDateText().contains("\n")) {
            // Same span as PostCalendarInteractor: the first line four times bigger.
            SpannableString spannableString = new SpannableString(module.getDateText());
            spannableString.setSpan(new RelativeSizeSpan(4f), 0, module.getDateText().indexOf("\n"), 0);
            dateTextView.setText(spannableString);
        } else {
            dateTextView.setText(module.getDateText());
        }
        imageLoaderManager.loadImage(module.getCover(), coverImageView);
    }

    @Override
    public void onImageLoaded() {

    }

    @Override
    public void onImageError() {
        coverImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
    }
}
