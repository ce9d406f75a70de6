/*
 * Binds calendar products into list rows grouped under sticky headers, one header per platform
 * key. Each row shows the product name, cover and a horizontal strip of gift covers, and takes its
 * colour block from the product's background colour string. Header ids come from a map that
 * numbers keys in the order they are first asked for. The header view reads the platform fields
 * (cover, colours, release date, key) that were copied onto the product at the position it is
 * bound for. All images here are loaded with Picasso.
 */
package game.spa.dev.ui.calendar.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.calendar.model.CalendarProduct;
import game.spa.dev.ui.filesbuyed.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

public class PlatformsHeadersAdapter extends RecyclerArrayAdapter<CalendarProduct, PlatformsViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public ImageLoaderManager imageLoaderManager;
    private final LayoutInflater inflater;
    /**
     * Maps each key to its header id; entries are only added, never removed, so a key keeps its id
     * for the adapter's whole life, even across data changes.
     */
    private final Map<String, Long> headerIds = new HashMap<>();

    public PlatformsHeadersAdapter(Context context) {
        this.context = context;
        // Kept to inflate one gift view per gift URL during binding.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PlatformsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_detail, null);
        return new PlatformsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlatformsViewHolder holder, int position) {
        CalendarProduct item = getItem(position);

        holder.titleTextView.setText(item.getName());

        Picasso.get()
                .load(item.getCoverUrl())
                .placeholder(R.drawable.ic_no_photo)
                .into(holder.imageView);

        // A null or empty gift array hides both the gift strip and the plus sign.
        if (item.getGiftCoverUrl() != null && item.getGiftCoverUrl().length > 0) {
            // Recycled holders may have had the gift views hidden
            holder.giftsHorizontal.setVisibility(View.VISIBLE);
            holder.plusView.setVisibility(View.VISIBLE);
            // A recycled holder still holds the gift views of the item it showed before; without
            // this they would pile up.
            holder.giftsLayout.removeAllViews();
            for (String giftUrl : item.getGiftCoverUrl()) {
                // pager_item is a FrameLayout holding the image and a progress bar, as in
                // GalleryAdapter; Picasso shows the image, so the progress bar is hidden.
                View giftItem = inflater.inflate(R.layout.pager_item, holder.giftsLayout, false);
                giftItem.findViewById(R.id.progressBar).setVisibility(View.GONE);
                ImageView giftView = (ImageView) giftItem.findViewById(R.id.imageView);

                holder.giftsLayout.addView(giftItem);

                Picasso.get()
                        .load(giftUrl)
                        .error(R.drawable.ic_no_photo)
                        .into(giftView);
            }
        } else {
            holder.giftsHorizontal.setVisibility(View.GONE);
            holder.plusView.setVisibility(View.GONE);
        }
        // Color.parseColor throws on a null or unparseable string, so every product needs the
        // background colour that the interactor copies from its platform.
        holder.colorView.setBackgroundColor(Color.parseColor(item.getBgcolor()));
    }

    @Override
    public long getHeaderId(int position) {
        // Items are grouped by their key
        String key = getItem(position).getKey();
        // Each distinct key gets its own id, numbered from 0 in the order keys are first seen:
        // never negative, as the header library draws no header for a negative id. Neighbouring
        // items with the same key share one header.
        Long id = headerIds.get(key);
        if (id == null) {
            // For keys seen in the order A, B, A, this gives ids 0, 1, 0.
            id = (long) headerIds.size();
            headerIds.put(key, id);
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup context) {
        // The parameter named context is the parent ViewGroup; its own context is used for the
        // inflater.
        View view = LayoutInflater.from(context.getContext()).inflate(R.layout.calendar_header, context, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; binding reads
        // child views straight from itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;

        // The header takes its data from the item at the given position, which works because
        // products copied from one platform object carry that platform's fields.
        CalendarProduct item = getItem(position);

        RelativeLayout iconLayout = (RelativeLayout) view.findViewById(R.id.iconLayout);
        ImageView headerImageView = (ImageView) view.findViewById(R.id.headerImageView);
        TextView dateView = (TextView) view.findViewById(R.id.dateTextView);
        TextView keyView = (TextView) view.findViewById(R.id.keyTextView);

        Picasso.get()
                .load(item.getCoverPlatform())
                .error(R.drawable.ic_no_photo)
                .into(headerImageView);

        iconLayout.setBackgroundColor(Color.parseColor(item.getBgcolor()));

        headerImageView.setBackgroundColor(Color.parseColor(item.getBgcolor()));
        // The icon is tinted with iconColor over bgcolor, the same pair used for the key text
        // below.
        headerImageView.setColorFilter(Color.parseColor(item.getIconColor()));

        // Enlarge the first line of the release date
        SpannableString spannableString = new SpannableString(item.getReleaseDate());
        // The span ends at the first newline, so the date must contain one: indexOf would return
        // -1 and setSpan would throw. For "12\nMAR" only "12" is drawn 1.5 times larger.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, item.getReleaseDate().indexOf("\n"), 0);

        dateView.setText(spannableString);
        keyView.setText(item.getKey());

        keyView.setTextColor(Color.parseColor(item.getIconColor()));
    }
}
