/*
 * Sends a click back to a FavoriteFoldersDialog handler chosen by the action code, which
 * onCreateView sets according to access and connectivity.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FolderDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // 0 runs the lock handler, 1 opens the premium folders screen and 2 starts folder
        // creation; 3 or any other code runs the online check.
        switch (this.action) {
            case 0:
                this.owner.onLockClick(view);
                return;
            case 1:
                this.owner.onOpenFoldersClick(view);
                return;
            case 2:
                this.owner.onCreateFolderClick(view);
                return;
            default:
                this.owner.onCheckOnlineClick(view);
                return;
        }
    }

    public FolderDialogClickListener(FavoriteFoldersDialog folderFragment, int actionCode) {
        this.action = actionCode;
        this.owner = folderFragment;
    }

    public final int action;
    public final FavoriteFoldersDialog owner;
}
