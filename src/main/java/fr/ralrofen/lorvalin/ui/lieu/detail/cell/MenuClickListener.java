/*
 * Dispatches clicks on the fixed action row of LieuActionsCell. The kind code given at
 * construction picks the static handler, which receives the owning cell and the clicked view.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final LieuActionsCell owner;

    public MenuClickListener(LieuActionsCell lieuActionsCell, int i) {
        this.kind = i;
        this.owner = lieuActionsCell;
    }

    @Override
    public final void onClick(View view) {
        // Kinds: 0 itinerary, 1 folder details without a validation check, 2 favorites with that
        // check, 3 action menu. Any other value opens the contact chooser.
        switch (this.kind) {
            case 0:
                LieuActionsCell.onItineraireClick(this.owner, view);
                return;
            case 1:
                LieuActionsCell.onFavoriteDetailsClick(this.owner, view);
                return;
            case 2:
                LieuActionsCell.onFavoriteClick(this.owner, view);
                return;
            case 3:
                LieuActionsCell.onMenuClick(this.owner, view);
                return;
            default:
                LieuActionsCell.onContactClick(this.owner, view);
                return;
        }
    }
}
