/*
 * Click handler for the folder list fragment's option views: the kind fixed at construction picks
 * which FolderListFragment static method receives the click.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final FolderListFragment owner;

    public OptionClickListener(FolderListFragment folderListFragment, int i) {
        this.kind = i;
        this.owner = folderListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 2 go back, close, or open the create-folder dialog; any other kind runs the
        // connectivity check.
        switch (this.kind) {
            case 0:
                FolderListFragment.goBack(this.owner, view);
                return;
            case 1:
                FolderListFragment.closeFragment(this.owner, view);
                return;
            case 2:
                FolderListFragment.showCreateFolderDialog(this.owner, view);
                return;
            default:
                FolderListFragment.checkOnline(this.owner, view);
                return;
        }
    }
}
