/*
 * Routes a button click to one of the owning PlacePhotosFragment's actions, chosen by the integer
 * code given at construction. Codes 0 to 5 each map to a named action, and any other code opens
 * the cancel dialog.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PlacePhotosFragment owner;

    public ActionClickListener(PlacePhotosFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: owner.showDiscardDialog(view); break;
            case 1: owner.pickImage(view); break;
            case 2: owner.takePhoto(view); break;
            case 3: owner.openPlaceModalFromGuide(view); break;
            case 4: owner.openPlaceModal(view); break;
            case 5: owner.openPlaceModalFromMenu(view); break;
            // Code 6 lands here. PlacePhotosFragment gives it to the plus button outside creation
            // mode.
            default: owner.showCancelDialog(view); break;
        }
    }
}
