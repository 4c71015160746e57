/*
 * Routes a click to a static handler of a folder or favorite screen, or of LieuActionsCell, chosen
 * by the kind number fixed at construction. Only the clicked view is passed on.
 */
package base;

import android.view.View;

import fr.ralrofen.lorvalin.ui.favorite.DeleteFavoriteFragment;
import fr.ralrofen.lorvalin.ui.favorite.DeleteFolderFragment;
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment;
import fr.ralrofen.lorvalin.ui.favorite.FolderPickerFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.LieuActionsCell;

/** Click listener of the screens' static click handlers (the modal sheets, the disabled buttons); the number picks the handler. */
public final class CloseButtonListener implements View.OnClickListener {
    public final int kind;

    public CloseButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds start at 7, and 7 and 8 both go to FolderListFragment, one to its modal handler
        // and one to its premium handler.
        switch (this.kind) {
            case 7:
                FolderListFragment.onModaleClick(view);
                return;
            case 8:
                FolderListFragment.onPremiumClick(view);
                return;
            case 9:
                DeleteFolderFragment.onModaleClick(view);
                return;
            case 10:
                FolderPickerFragment.onModaleClick(view);
                return;
            case 11:
                DeleteFavoriteFragment.onModaleClick(view);
                return;
            // Any kind outside 7 to 11, including the numbers below 7, reaches
            // LieuActionsCell.onDisabledClick.
            default:
                LieuActionsCell.onDisabledClick(view);
        }
    }
}
