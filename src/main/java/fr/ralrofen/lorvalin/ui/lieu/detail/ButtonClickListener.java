/*
 * Routes a click on a ButtonsSheet item to a static ButtonsSheet handler along with the stored
 * CustomButton: kind 0 goes to onSubButtonClick, and any other value to openLink.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.view.View;

import app.net.CustomButton;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ButtonsSheet owner;
    public final CustomButton callback;

    public ButtonClickListener(ButtonsSheet p_buttonsSheet, CustomButton customButton, int p_kind) {
        kind = p_kind;
        owner = p_buttonsSheet;
        callback = customButton;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        if (i == 0) {
            ButtonsSheet.onSubButtonClick(owner, callback, view);
        } else {
            ButtonsSheet.openLink(owner, callback, view);
        }
    }
}
