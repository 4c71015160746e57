/*
 * Static helpers that build WindowInsetsAnimation objects and their bounds by passing the
 * arguments straight to the platform constructors; noop has an empty body.
 */
package util;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * Only static members are declared here, and the class is abstract, so it is never instantiated
 * directly.
 */
public abstract class WindowInsetsFactory {

    public static void noop() {
    }

    /**
     * Replacement of
     * {@link WindowInsetsAnimation.Bounds#Bounds(android.graphics.Insets,
     * android.graphics.Insets)}.
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound,
                                                            Insets upperBound) {
        // Nothing is checked or adjusted here; lowerBound and upperBound reach the constructor in
        // the same order.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * Replacement of
     * {@link WindowInsetsAnimation#WindowInsetsAnimation(int, Interpolator, long)}.
     */
    public static WindowInsetsAnimation createAnimation(int typeMask,
                                                        Interpolator interpolator,
                                                        long durationMillis) {
        // typeMask, interpolator and durationMillis are forwarded in order, with the duration in
        // milliseconds.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
