package listeners;

import android.view.View;

import fr.ralrofen.lorvalin.ui.favorite.FolderAdapter;

/** Click listener of the locked folder rows (FolderAdapter): they ask for the pro offer. The number picks the handler. */
public final class SharedClickListener implements View.OnClickListener {
    public final int kind;

    public SharedClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 4:
                FolderAdapter.notifyPremiumA(view);
                return;
            case 5:
                FolderAdapter.notifyPremiumB(view);
                return;
            default:
                FolderAdapter.notifyPremiumC(view);
        }
    }
}
