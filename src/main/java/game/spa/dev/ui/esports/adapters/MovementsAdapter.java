/*
 * Fills a RecyclerView with a profile header, a fixed movements header and one row per credits
 * movement. Positions 0 and 1 are the two headers, and each position p from 2 onward shows
 * movements element p - 2, so the item count is the list size plus two. getItemViewType maps
 * positions to the types 0, 1 and 2, and the create and bind methods switch on those same values.
 */
package game.spa.dev.ui.esports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;
import game.spa.dev.ui.esports.adapters.holders.HeaderHolder;
import game.spa.dev.ui.esports.adapters.holders.RowHolder;
import game.spa.dev.ui.esports.models.CreditsMovementInfo;

import java.util.ArrayList;
import java.util.List;

public class MovementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CreditsMovementInfo> movements;
    private int lastPosition = -1;

    private String avatar;
    private String nickname;

    public MovementsAdapter(Context context, String avatar, String nickname) {
        this.context = context;

        this.avatar = avatar;
        this.nickname = nickname;

        movements = new ArrayList<>();
    }

    /**
     * Appends to the end of the row list; no change notification is sent from here.
     */
    public void addMovements(List<CreditsMovementInfo> data) {
        movements.addAll(data);
    }

    @Override
    public int getItemCount() {
        // header and movements header come before the rows
        return movements.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.esports_header, parent, false);
                return new HeaderHolder(v);
            }
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.esports_movements_header, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.esports_movement_row, parent, false);
                return new RowHolder(v);
            }
        }
        // Not reached while getItemViewType only yields 0, 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0: {
                ((HeaderHolder) holder).nickname.setText(nickname);
            }
            break;
            // Both visibility branches are needed because a recycled RowHolder keeps whatever
            // visibility its previous binding left.
            case 2: {
                ((RowHolder) holder).bind(context, movements.get(position - 2));
                // With three movements, positions 2, 3 and 4 bind elements 0, 1 and 2, and only
                // position 4, the last row, hides its amount and total views.
                if (position - 2 == movements.size() - 1) {
                    ((RowHolder) holder).amountBaseView.setVisibility(View.INVISIBLE);
                    ((RowHolder) holder).totalBaseView.setVisibility(View.INVISIBLE);
                } else {
                    ((RowHolder) holder).amountBaseView.setVisibility(View.VISIBLE);
                    ((RowHolder) holder).totalBaseView.setVisibility(View.VISIBLE);
                }

                lastPosition = position;
            }
            break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only row holders have an animation to clear; header holders are skipped.
        if (holder instanceof RowHolder)
            ((RowHolder) holder).clearAnimation();
    }

    public void clear() {
        int count = movements.size();
        movements.clear();
        lastPosition = -1;
        // Removal is reported from position 2 for the old count, so both headers stay; with three
        // movements, positions 2 to 4 are removed.
        notifyItemRangeRemoved(2, count);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return 2;
    }
}
