/*
 * Packages one of five SwipeRelativeLayout steps as a Runnable so it can be posted. Kinds 0 to 2
 * call the layout's finished, cancelled and reset hooks, kind 3 starts the swipe animation, and
 * any other value ends it.
 */
package fr.ralrofen.lorvalin.commons;

public final class SwipeLayoutRunnable implements Runnable {
    public final int kind;
    public final SwipeRelativeLayout layout;

    public SwipeLayoutRunnable(SwipeRelativeLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SwipeRelativeLayout.onSwipeFinished(this.layout);
                return;
            case 1:
                SwipeRelativeLayout.onSwipeCancelled(this.layout);
                return;
            case 2:
                SwipeRelativeLayout.onSwipeReset(this.layout);
                return;
            case 3:
                SwipeRelativeLayout.SwipeAnimator.startAnimation(this.layout);
                return;
            default:
                SwipeRelativeLayout.SwipeAnimator.endAnimation(this.layout);
                return;
        }
    }
}
