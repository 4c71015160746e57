/*
 * Binds a click on a folder row to a FolderAdapter static handler, which receives the adapter, the
 * row's folder and the clicked view. The action code fixed at construction chooses the handler.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FolderItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 show the folder's places, add to it, move to it, call
        // setDefaultFolderAwaiting or select it. 5 or any other code opens it for editing. Every
        // case passes the folder given at construction.
        switch (this.action) {
            case 0:
                FavoriteFolder item = this.item;
                FolderAdapter.showFolderLieux(this.owner, item, view);
                return;
            case 1:
                FavoriteFolder item2 = this.item;
                FolderAdapter.addToFolder(this.owner, item2, view);
                return;
            case 2:
                FavoriteFolder item3 = this.item;
                FolderAdapter.moveToFolder(this.owner, item3, view);
                return;
            case 3:
                FavoriteFolder item4 = this.item;
                FolderAdapter.setDefaultFolderAwaiting(this.owner, item4, view);
                return;
            case 4:
                FavoriteFolder item5 = this.item;
                FolderAdapter.selectFolder(this.owner, item5, view);
                return;
            default:
                FavoriteFolder item6 = this.item;
                FolderAdapter.editFolder(this.owner, item6, view);
                return;
        }
    }

    public FolderItemClickListener(FolderAdapter folderAdapter, FavoriteFolder folder, int actionCode) {
        this.action = actionCode;
        this.owner = folderAdapter;
        this.item = folder;
    }

    public final int action;
    public final FavoriteFolder item;
    public final FolderAdapter owner;
}
