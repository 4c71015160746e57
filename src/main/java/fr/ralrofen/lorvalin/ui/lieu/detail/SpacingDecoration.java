/*
 * Adds a fixed gap to the left of each item of a horizontal list except the first.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space between the photos of a place's horizontal photo strip (PoiHeaderCell). */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = (int) (SPACING_DP * view.getResources().getDisplayMetrics().density);
        // Position 0, or -1 for a view no longer bound, gets no gap; at density 2.5 the others get
        // 20 pixels.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing;
        }
    }
}
