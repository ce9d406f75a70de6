/*
 * Binds a list of HomeData into cells inflated from item_home and forwards taps to a registered
 * OnItemClickListener. onCreateViewHolder records the icon's layout width from the freshly
 * inflated cell. onBindViewHolder then sets the section label, icon, width, background and tint on
 * every bind, because recycled holders keep whatever the previous item left. Each cell's tag holds
 * its HomeData, so the one shared onClick can hand the tapped item to the listener. The list
 * passed in is used by reference, and add appends to it.
 */
package game.spa.dev.ui.home.adapter.homegrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;
import game.spa.dev.ui.home.adapter.holders.HomeHolder;
import game.spa.dev.ui.home.model.HomeData;

import java.util.List;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeHolder> implements View.OnClickListener {

    private List<HomeData> items;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Icon width as declared in item_home, read before any bind changes it; used to undo
     * WRAP_CONTENT when a recycled holder shows a fixed-width item.
     */
    private int iconWidth;

    public HomeRecyclerViewAdapter(Context context, List<HomeData> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HomeData homeData);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        // The adapter is the click listener for every cell, so onClick must get the item from the
        // view's tag rather than from a position.
        view.setOnClickListener(this);
        HomeHolder holder = new HomeHolder(view);
        iconWidth = holder.imageView.getLayoutParams().width;
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        HomeData item = items.get(position);

        // getSectionName must not return null; an empty name hides the label entirely instead of
        // leaving a blank line.
        if(item.getSectionName().isEmpty()){
            holder.textView.setVisibility(View.GONE);
        }
        else{
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(item.getSectionName());
        }

        holder.imageView.setImageResource(item.getIcon());
        // Both branches write the width because a recycled holder may still carry WRAP_CONTENT
        // from an earlier item.
        if(item.isWidthWrapContent()) {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imageView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = iconWidth;
            holder.imageView.setLayoutParams(params);
        }
        // onClick reads this tag back, so it must be set on every bind.
        holder.itemView.setTag(item);

        // A value of -1 falls back to test_gray, so every cell gets some background.
        if(item.getBackgroundColorRes() != -1) {
            holder.container.setBackgroundResource(item.getBackgroundColorRes());
        } else {
            holder.container.setBackgroundResource(R.color.test_gray);
        }

        if(item.isTintIcon()) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context,R.color.purple));
        } else {
            // Clearing is needed so a recycled holder does not keep the purple tint from a
            // previous item.
            holder.imageView.clearColorFilter();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // setOnItemClickListener must be called before the first tap, since the listener is used
        // without a null check.
        onItemClickListener.onItemClick(view, (HomeData) view.getTag());
    }

    /**
     * The list given to the constructor must allow add; only the new last position is reported, so
     * existing cells are not rebound.
     */
    public void add(HomeData item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }
}
