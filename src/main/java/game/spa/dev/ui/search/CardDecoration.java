/*
 * Spaces the cards of a RecyclerView list. The first item gets the margin on all four sides, and
 * every later item gets it on the left, right and bottom only, so two neighbouring cards are
 * separated by one margin instead of two. Views without an adapter position get no offsets.
 */
package game.spa.dev.ui.search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;

/**
 * A decoration for giving the correct margin to an item of a RecyclerView list
 */
public class CardDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public CardDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.margin_small_medium);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION is reported for views that are being removed or are not yet bound. No
        // offsets are set for them.
        int position = parent.getChildAdapterPosition(view);
        if (!unknownPosition(position)) {
            if (isFirstItem(position)) {
                outRect.set(margin, margin, margin, margin);
            } else if (isLastItem(position, state.getItemCount())) {
                outRect.set(margin, 0, margin, margin);
            } else {
                outRect.set(margin, 0, margin, margin);
            }
        }
    }

    private boolean isFirstItem(int position) {
        return position == 0;
    }

    private boolean isLastItem(int position, int count) {
        return count > 0 && position == count - 1;
    }

    private boolean unknownPosition(int position) {
        return position == RecyclerView.NO_POSITION;
    }
}
