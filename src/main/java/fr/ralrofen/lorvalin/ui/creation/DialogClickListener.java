/*
 * Routes AlertDialog button presses to PlacePhotosFragment. Kind 0 calls dismissAndPop, and any
 * other kind calls popFragmentOnDialog. Both receive the dialog and the pressed button's which
 * value.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.content.DialogInterface;

// Dialog button listener for PlacePhotosFragment; kind selects the handler.
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final PlacePhotosFragment fragment;

    public DialogClickListener(PlacePhotosFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: PlacePhotosFragment.dismissAndPop(fragment, dialog, which);
                break;
            default: PlacePhotosFragment.popFragmentOnDialog(fragment, dialog, which);
                break;
        }
    }
}
