package fr.ralrofen.lorvalin.ihm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This implementation of {@link androidx.recyclerview.widget.SnapHelper} snaps in the
 * horizontal orientation only.
 * <p>
 * The implementation will snap the start of the target child view to the start of
 * the attached {@link RecyclerView}, after its padding.
 */
public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        // out[1] stays 0, so snapping never scrolls vertically.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getDistance(layoutManager, targetView,
                    OrientationHelper.createHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Returning NO_POSITION lets the fling proceed without snapping.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }
        // Fling velocity is ignored. The target is the child LinearSnapHelper picks now, the one
        // nearest the centre, so a fling never skips past it.
        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }
        return layoutManager.getPosition(currentView);
    }

    int getDistance(RecyclerView.LayoutManager layoutManager, View targetView,
                    OrientationHelper helper) {

        // Example: a child starting at 120 px with 16 px of padding gives a 104 px scroll.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

}
