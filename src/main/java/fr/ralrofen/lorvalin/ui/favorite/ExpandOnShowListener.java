/*
 * Expands a bottom-sheet dialog fully once it is shown, by handing it to
 * FavoriteFoldersDialog.expandBottomSheet.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.content.DialogInterface;

public final class ExpandOnShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FavoriteFoldersDialog.expandBottomSheet(dialogInterface);
    }
}
