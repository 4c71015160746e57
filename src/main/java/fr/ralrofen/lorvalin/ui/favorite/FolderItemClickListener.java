package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FolderItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FavoriteFolder item = this.item;
                this.owner.showFolderLieux(item, view);
                return;
            case 1:
                FavoriteFolder item2 = this.item;
                this.owner.addToFolder(item2, view);
                return;
            case 2:
                FavoriteFolder item3 = this.item;
                this.owner.moveToFolder(item3, view);
                return;
            case 3:
                FavoriteFolder item4 = this.item;
                this.owner.setDefaultFolderAwaiting(item4, view);
                return;
            case 4:
                FavoriteFolder item5 = this.item;
                this.owner.selectFolder(item5, view);
                return;
            default:
                FavoriteFolder item6 = this.item;
                this.owner.editFolder(item6, view);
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
