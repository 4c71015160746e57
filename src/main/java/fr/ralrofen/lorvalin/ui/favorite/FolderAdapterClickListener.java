/*
 * Routes a click to one of FolderAdapter's static handlers, passing the owning adapter and the
 * clicked view. The action code fixed at construction chooses the handler, so one class serves
 * several buttons.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FolderAdapterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Codes 0 to 5 map one to one onto the cases below; 6 or any other code, negatives
        // included, runs moveToDefaultFolder.
        switch (this.action) {
            case 0:
                FolderAdapter.setDefaultFolder(this.owner, view);
                return;
            case 1:
                FolderAdapter.selectNoFolder(this.owner, view);
                return;
            case 2:
                FolderAdapter.checkOnline(this.owner, view);
                return;
            case 3:
                FolderAdapter.requirePro(this.owner, view);
                return;
            case 4:
                FolderAdapter.showDefaultFolderLieux(this.owner, view);
                return;
            case 5:
                FolderAdapter.addToDefaultFolder(this.owner, view);
                return;
            default:
                FolderAdapter.moveToDefaultFolder(this.owner, view);
                return;
        }
    }

    public FolderAdapterClickListener(FolderAdapter folderAdapter, int actionCode) {
        this.action = actionCode;
        this.owner = folderAdapter;
    }

    public final int action;
    public final FolderAdapter owner;
}
