/*
 * Adapts one PlaceCreationFragment action into a Runnable. The integer kind picks the action: 0
 * calls dispatchCheckIfDoublons, and every other value calls dispatchAnimateLayoutsIn.
 */
package fr.ralrofen.lorvalin.ui.creation;

// Runnable for PlaceCreationFragment; kind selects the action to run.
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final PlaceCreationFragment fragment;

    public ActionRunnable(PlaceCreationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlaceCreationFragment.dispatchCheckIfDoublons(fragment);
                break;
            // Any kind other than 0 ends up here, including negative or unused values.
            default:
                PlaceCreationFragment.dispatchAnimateLayoutsIn(fragment);
                break;
        }
    }
}
