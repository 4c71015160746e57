/*
 * Routes a click to one of three static handlers on FavoriteCallbackFragment, chosen by the index
 * stored at construction, so one listener class can be reused for several buttons of that
 * fragment.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FavoriteClickListener2 implements View.OnClickListener {
    public final int index;
    public final FavoriteCallbackFragment owner;

    public FavoriteClickListener2(FavoriteCallbackFragment favoriteCallbackFragment, int i) {
        this.index = i;
        this.owner = favoriteCallbackFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 goes to the background handler and 1 to the back handler. Every other index, not
        // only 2, goes to the action handler.
        switch (this.index) {
            case 0:
                FavoriteCallbackFragment.onBackgroundClick(this.owner, view);
                return;
            case 1:
                FavoriteCallbackFragment.onBackClick(this.owner, view);
                return;
            default:
                FavoriteCallbackFragment.onActionClick(this.owner, view);
                return;
        }
    }
}
