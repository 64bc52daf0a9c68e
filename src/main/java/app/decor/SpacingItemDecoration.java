/*
 * Puts the same gap on all four sides of every RecyclerView item. Two neighbours therefore end up
 * twice the spacing apart, while an item at the list edge gets only one spacing from the border.
 */
package app.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    /**
     * Spacing is in raw pixels; a value of 8 leaves 16 pixels between neighbours.
     */
    public SpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
