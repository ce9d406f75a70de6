/*
 * A RecyclerView decoration that puts a fixed top gap, read once from a dimension resource, above
 * every item except the first. This separates items without adding space at the top of the list.
 */
package game.spa.dev.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import game.spa.dev.R;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public SpaceDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.margin_small_medium);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Views that have no adapter position get no offset, and outRect is left as it was passed
        // in.
        if (unknownPosition(position)) {
            return;
        }

        if (!isFirstItem(position)) {
            // With an 8-pixel margin, item 0 gets no top space and every later item gets 8 pixels
            // above it.
            outRect.set(0, margin, 0, 0);
        }
    }

    private boolean isFirstItem(int position) {
        return position == 0;
    }


    private boolean isLastItem(int position, int totalCount) {
        return totalCount > 0 && position == (totalCount - 1);
    }


    private boolean unknownPosition(int position) {
        return position == RecyclerView.NO_POSITION;
    }
}
