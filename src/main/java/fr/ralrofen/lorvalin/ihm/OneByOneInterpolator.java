/*
 * Interpolator that maps animation progress through OneByOneRecyclerView.easeOut.
 */
package fr.ralrofen.lorvalin.ihm;

import android.view.animation.Interpolator;

public final class OneByOneInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        return OneByOneRecyclerView.easeOut(input);
    }
}
