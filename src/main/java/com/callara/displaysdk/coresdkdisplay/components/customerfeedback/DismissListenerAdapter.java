/*
 * Routes a dialog dismissal to one of three static handlers, chosen by kind: the feedback dialog,
 * the intermediate feedback dialog, or the subscription success popup on the main activity.
 */
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback;

import android.content.DialogInterface;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.services.pro.SubscriptionsService;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Holds whichever of the three owner types the kind expects; onDismiss casts it and passes the
     * dismissed dialog along.
     */
    public final Object owner;

    public DismissListenerAdapter(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 and kind 1 reach the two feedback dialogs; kind 2 and any other value reach the
        // subscription handler.
        switch (this.kind) {
            case 0:
                SCSCustomerFeedbackDialogImpl.onDialogDismissed((SCSCustomerFeedbackDialogImpl) this.owner, dialogInterface);
                return;
            case 1:
                SCSCustomerFeedbackIntermediateDialogImpl.onDialogDismissed((SCSCustomerFeedbackIntermediateDialogImpl) this.owner, dialogInterface);
                return;
            default:
                SubscriptionsService.onSuccessPopupDismissed((MainActivity) this.owner, dialogInterface);
                return;
        }
    }
}
