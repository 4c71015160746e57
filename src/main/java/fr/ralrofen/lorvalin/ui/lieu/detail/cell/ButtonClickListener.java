/*
 * Forwards a custom button's click to LieuActionsCell by kind code. Kind 0 opens the button's
 * sub-button sheet, and any other value opens its link. addCustomButtons picks the kind from which
 * of those fields the button fills.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;

import app.net.CustomButton;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final LieuActionsCell owner;
    public final CustomButton button;

    public ButtonClickListener(LieuActionsCell lieuActionsCell, CustomButton customButton, int i) {
        this.kind = i;
        this.owner = lieuActionsCell;
        this.button = customButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LieuActionsCell.showSubButtonDialog(this.owner, this.button, view);
                return;
            default:
                LieuActionsCell.openLink(this.owner, this.button, view);
                return;
        }
    }
}
