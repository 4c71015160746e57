/*
 * Routes a click to one of three static handlers on DeleteFolderFragment, selected by the index
 * given at construction, so a single class serves the background, confirm and cancel buttons.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class DeleteFolderClickListener implements View.OnClickListener {
    public final int index;
    public final DeleteFolderFragment owner;

    public DeleteFolderClickListener(DeleteFolderFragment deleteFolderFragment, int i) {
        this.index = i;
        this.owner = deleteFolderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 dismisses from the background and 1 confirms deletion. The fragment passes 2 for
        // cancel, and any other value also ends in the cancel handler.
        switch (this.index) {
            case 0:
                DeleteFolderFragment.onBackgroundClick(this.owner, view);
                return;
            case 1:
                DeleteFolderFragment.onDeleteClick(this.owner, view);
                return;
            default:
                DeleteFolderFragment.onCancelClick(this.owner, view);
                return;
        }
    }
}
