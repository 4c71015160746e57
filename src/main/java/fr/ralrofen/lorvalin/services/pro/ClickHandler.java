/*
 * Routes a view click to one of several static dialog handlers, chosen by callbackType and given
 * the stored dialog.
 */
package fr.ralrofen.lorvalin.services.pro;

import android.app.Dialog;
import android.view.View;

import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

public final class ClickHandler implements View.OnClickListener {
    public final int callbackType;
    public final Dialog dialog;

    public ClickHandler(Dialog dialog, int callbackType) {
        this.callbackType = callbackType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to SubscriptionsService, 1 goes to Result's dismiss handler, and any value
        // outside 0 to 3 goes to InfoDialogs.
        switch (this.callbackType) {
            case 0:
                SubscriptionsService.dismissDialogOnClick(this.dialog, view);
                return;
            case 1:
                Result.onDismissClick(this.dialog, view);
                return;
            case 2:
                ((Result.Companion) null).onPrimaryClick(this.dialog, view);
                return;
            case 3:
                ((Result.Companion) null).onSecondaryClick(this.dialog, view);
                return;
            default:
                InfoDialogs.onInfoClick(this.dialog, view);
                return;
        }
    }
}
