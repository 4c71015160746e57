/*
 * Maps a click to one of two static handlers on FolderPickerFragment by the index given at
 * construction.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.view.View;

public final class FolderPickerClickListener implements View.OnClickListener {
    public final int index;
    public final FolderPickerFragment owner;

    public FolderPickerClickListener(FolderPickerFragment folderPickerFragment, int i) {
        this.index = i;
        this.owner = folderPickerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 closes from the background. Any other value, including the 1 used for the back
        // arrow, goes to the back handler.
        switch (this.index) {
            case 0:
                FolderPickerFragment.onBackgroundClick(this.owner, view);
                return;
            default:
                FolderPickerFragment.onBackClick(this.owner, view);
                return;
        }
    }
}
