/*
 * Runs one of two PlaceDetailFragment actions on the stored fragment: kind 0 refreshes its view,
 * and any other value loads its reviews.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final PlaceDetailFragment owner;

    public ActionRunnable(PlaceDetailFragment p_placeDetailFragment, int p_kind) {
        kind = p_kind;
        owner = p_placeDetailFragment;
    }

    @Override
    public final void run() {
        int i = kind;
        if (i == 0) {
            PlaceDetailFragment.refreshView(owner);
        } else {
            PlaceDetailFragment.loadReviewsByPlace(owner);
        }
    }
}
