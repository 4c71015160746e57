package listeners;

import android.view.View;

import fr.ralrofen.lorvalin.ui.menu.cell.LanguageMenuCell;
import fr.ralrofen.lorvalin.ui.menu.cell.SettingsMenuCell;

/** Click listener of the menu's settings and language rows. The number picks the handler. */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 28:
                SettingsMenuCell.dispatchInitViewClick((SettingsMenuCell) target, view);
                return;
            default:
                LanguageMenuCell.dispatchInitViewClick((LanguageMenuCell) target, view);
        }
    }
}
