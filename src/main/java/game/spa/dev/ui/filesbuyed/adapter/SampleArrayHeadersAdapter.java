/*
 * Binds FileDigitalProduct items into rows that show an image, the product name and the insert
 * date, and supplies sticky section headers grouped by each item's status. The header id comes
 * from the first character of the status, so consecutive items that share that character sit under
 * one header. The header text depends only on whether the status equals "F".
 */
package game.spa.dev.ui.filesbuyed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import game.spa.dev.R;
import game.spa.dev.common.imageloader.ImageLoaderListener;
import game.spa.dev.common.imageloader.ImageLoaderManager;
import game.spa.dev.ui.home.model.FileDigitalProduct;

public class SampleArrayHeadersAdapter extends RecyclerArrayAdapter<FileDigitalProduct, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used later by the bind callbacks for the
     * placeholder drawable, so a view must be created before any bind runs.
     */
    private Context context;

    /**
     * These fields are shared across all rows and reassigned on every bind, so they only hold the
     * views of the row bound last.
     */
    TextView nameTextView;
    TextView countTextView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_file_digital_product, parent, false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;

        // Each row gets its own image view and loader, so a late callback touches its own row.
        final ImageView imageView = itemView.findViewById(R.id.fileImageView);
        ImageLoaderManager imageLoaderManager = new ImageLoaderManager(context, new ImageLoaderListener() {
            @Override
            public void onImageLoaded() {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageError() {
                // On failure the row still becomes visible and shows the no-photo placeholder
                // instead of an empty slot.
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_photo));
            }
        });
        nameTextView = itemView.findViewById(R.id.fileTextView);
        countTextView = itemView.findViewById(R.id.countTextView);

        FileDigitalProduct fileDigitalProduct = getItem(position);

        imageLoaderManager.loadImage(fileDigitalProduct.getProduct().getImageUrl(), imageView);
        nameTextView.setText(fileDigitalProduct.getProduct().getName());
        // The count view is filled with the insert date text, not with a number.
        countTextView.setText(fileDigitalProduct.getInsertDate());
    }


    @Override
    public long getHeaderId(int position) {
        // The char widens to its code point, so a status starting with "F" yields header id 70,
        // and grouping depends only on the first letter.
        return getItem(position).getStatus().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The comparison ignores case, so "f" also gets the first label, and every other status
        // gets the second.
        String status = getItem(position).getStatus().equalsIgnoreCase("F") ? "Disponibles" : "En proceso";
        ((TextView) holder.itemView).setText(status);
        holder.itemView.setBackgroundColor(Color.parseColor("#B2B2B2"));
    }
}
