/*
 * Routes a click to one of three static handlers on DeleteFavoriteFragment, chosen by the index
 * fixed at construction. The fragment creates one instance per button instead of writing a
 * separate listener for each.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class DeleteFavoriteClickListener implements View.OnClickListener {
    public final int index;
    public final DeleteFavoriteFragment owner;

    public DeleteFavoriteClickListener(DeleteFavoriteFragment deleteFavoriteFragment, int i) {
        this.index = i;
        this.owner = deleteFavoriteFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fragment passes 0 for the background, 1 for the back arrow and 2 for the offline
        // delete button. Any value other than 0 or 1 falls through to the offline handler.
        switch (this.index) {
            case 0:
                DeleteFavoriteFragment.onBackgroundClick(this.owner, view);
                return;
            case 1:
                DeleteFavoriteFragment.onBackClick(this.owner, view);
                return;
            default:
                DeleteFavoriteFragment.onOfflineClick(this.owner, view);
                return;
        }
    }
}
