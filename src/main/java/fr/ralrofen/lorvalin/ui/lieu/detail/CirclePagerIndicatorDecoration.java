/*
 * Draws white dots over the bottom of a horizontal RecyclerView, one per adapter item, centred
 * with fixed spacing; the first completely visible item's dot is filled, the rest outlined.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Dots under a horizontal photo strip (GalleryDetailCell): one per photo, the shown one filled. */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final int RADIUS_DP = 3;
    private static final int SPACING_DP = 12;
    private static final int BOTTOM_DP = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter or fewer than two items nothing is drawn.
        if (adapter == null || adapter.getItemCount() < 2) return;
        float density = parent.getResources().getDisplayMetrics().density;
        int count = adapter.getItemCount();
        float spacing = SPACING_DP * density;
        // Centres the row: at density 2, width 300 and three items, spacing is 24 and dots fall at
        // 126, 150 and 174, radius 6.
        float x = (parent.getWidth() - spacing * (count - 1)) / 2f;
        float y = parent.getHeight() - BOTTOM_DP * density;
        // Requires a LinearLayoutManager; when no item is completely visible this is -1 and every
        // dot stays outlined.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        paint.setColor(Color.WHITE);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == active ? Paint.Style.FILL : Paint.Style.STROKE);
            c.drawCircle(x + i * spacing, y, RADIUS_DP * density, paint);
        }
    }
}
