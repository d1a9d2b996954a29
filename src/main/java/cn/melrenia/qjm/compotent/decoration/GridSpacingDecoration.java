/*
 * Item decoration that spreads a grid's spacing over each cell's sides, using the cell's column
 * and row from the layout manager's span lookup, so every column loses the same width.
 */
package cn.melrenia.qjm.compotent.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的间距：列间 horizontal，行间 vertical，includeEdge 时四周也留出间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final GridLayoutManager layoutManager;
    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public GridSpacingDecoration(GridLayoutManager layoutManager, int horizontal, int vertical, boolean includeEdge) {
        this.layoutManager = layoutManager;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
        int row = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        if (includeEdge) {
            // With edges, each column takes a share of the outer gaps; e.g. horizontal 30 and 3
            // columns give column 0 left 30 right 10, column 1 left 20 right 20, column 2 left 10
            // right 30, so every gap is 30 and each cell loses 40.
            outRect.left = horizontal - column * horizontal / spanCount;
            outRect.right = (column + 1) * horizontal / spanCount;
            outRect.top = row == 0 ? vertical : 0;
            outRect.bottom = vertical;
        } else {
            // Without edges the outer sides get nothing; e.g. horizontal 30 and 3 columns give
            // lefts 0, 10, 20 and rights 20, 10, 0, so gaps between columns are 30 and each cell
            // loses 20.
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
            // Only rows after the first get top spacing, and no bottom spacing is set in this
            // branch.
            outRect.top = row > 0 ? vertical : 0;
        }
    }
}
