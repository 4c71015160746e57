/*
 * A RecyclerView whose two-argument `smoothScrollBy` uses a steep ease-out curve, so the scroll
 * covers most of its distance at once and then settles slowly.
 */
package fr.ralrofen.lorvalin.ihm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class OneByOneRecyclerView extends RecyclerView {
    /**
     * The exponent sets how sharp the curve is; higher values move more of the distance early.
     */
    private static final int POW = 10;
    private Interpolator interpolator;

    public OneByOneRecyclerView(Context context) {
        super(context);

        createInterpolator();
    }

    private void createInterpolator() {
        // Each constructor calls this, so the interpolator is set before any scroll.
        interpolator = OneByOneRecyclerView::easeOut;
    }

    public static float easeOut(float t) {
        return computeEaseOut(t);
    }

    private static float computeEaseOut(float t) {
        // Computes 1 - |t-1|^10: t=0 gives 0, t=1 gives 1, and t=0.5 gives 1 - 0.5^10 ≈ 0.999.
        return (float) (1 - Math.pow(Math.abs(t - 1), POW));
    }

    /*
     * Only change ScrollInterpolator!
     */
    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Only this two-argument overload is overridden; other `smoothScrollBy` overloads keep
        // their own interpolator.
        super.smoothScrollBy(dx, dy, interpolator);
    }

    public OneByOneRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        createInterpolator();
    }

    public OneByOneRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        createInterpolator();
    }
}
