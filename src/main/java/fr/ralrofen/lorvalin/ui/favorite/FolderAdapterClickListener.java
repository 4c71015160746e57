package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FolderAdapterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.setDefaultFolder(view);
                return;
            case 1:
                this.owner.selectNoFolder(view);
                return;
            case 2:
                this.owner.checkOnline(view);
                return;
            case 3:
                this.owner.requirePro(view);
                return;
            case 4:
                this.owner.showDefaultFolderLieux(view);
                return;
            case 5:
                this.owner.addToDefaultFolder(view);
                return;
            default:
                this.owner.moveToDefaultFolder(view);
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
