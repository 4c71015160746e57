/*
 * Forwards a click to a static ButtonsSheet handler with the stored sheet: kind 0 calls
 * onCancelClick, and any other value onCloseClick.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final ButtonsSheet owner;

    public SheetClickListener(ButtonsSheet p_buttonsSheet, int p_kind) {
        kind = p_kind;
        owner = p_buttonsSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        if (i == 0) {
            ButtonsSheet.onCancelClick(owner, view);
        } else {
            ButtonsSheet.onCloseClick(owner, view);
        }
    }
}
