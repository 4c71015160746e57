package fr.ralrofen.lorvalin.ui.creation;

import android.app.AlertDialog;
import android.view.View;

/** "Cancel" of a number picker of LieuServicesFragment: 0 the height limit, 1 the number of places. */
public final class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final int kind;

    public DialogCancelListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            LieuServicesFragment.handleHeightPickerCancel(dialog, view);
        } else {
            LieuServicesFragment.handleNbPlacePickerCancel(dialog, view);
        }
    }
}
