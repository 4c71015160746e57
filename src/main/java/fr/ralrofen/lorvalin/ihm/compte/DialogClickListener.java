/*
 * Forwards a dialog button press to a fragment's static confirmation handler, chosen by an integer
 * code, and passes on the stored payload with the dialog and button index.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.content.DialogInterface;

import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;

import base.BaseFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseFragment owner;
    public final Object payload;

    public DialogClickListener(BaseFragment owner, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 0 expects a SubscriptionFragment owner and a String payload. Any other code treats
        // the owner as a PlaceDetailFragment.
        if (type == 0) {
            SubscriptionFragment.confirmCancelSubscription((SubscriptionFragment) owner, (String) payload, dialog, which);
        } else {
            PlaceDetailFragment.confirmDeletePhoto((PlaceDetailFragment) owner, payload, dialog, which);
        }
    }
}
