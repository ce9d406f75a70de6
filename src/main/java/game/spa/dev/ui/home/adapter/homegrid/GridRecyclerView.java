package game.spa.dev.ui.home.adapter.homegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that gives each child its row and column, so a GridLayoutAnimationController can
 * stagger the layout animation across the grid.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The animation parameters below need a span count, so any layout manager other than a
     * GridLayoutManager is rejected.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        // check if the new layout manager is grid layout manager
        if(!(layout instanceof GridLayoutManager)) {
            throw new ClassCastException("You should only use"
                    + " a GridLayoutManager with GridRecyclerView.");
        }
        super.setLayoutManager(layout);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {

        // check if the both adapter and layout manager are set
        if(getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {

            // get animation parameter object
            GridLayoutAnimationController.AnimationParameters animParam = (GridLayoutAnimationController.AnimationParameters)
                    params.layoutAnimationParameters;

            // check if the animation parameter object is null
            if(animParam == null) {
                // create new animation parameter object
                animParam = new GridLayoutAnimationController.AnimationParameters();
                // set animation parameter object to layout parameter object
                params.layoutAnimationParameters = animParam;
            }

            // get span count from grid layout manager
            int spanCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();

            animParam.count = count;
            animParam.index = index;
            animParam.columnsCount = spanCount;
            // A partial row counts as a row. For example, 10 items in 3 spans gives 4 rows.
            animParam.rowsCount = (count + spanCount - 1) / spanCount;

            // calculate current column and row for current index
            animParam.column = index % spanCount;
            animParam.row = index / spanCount;

        } else {
            // Without an adapter or a grid manager, the default list parameters are used.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
