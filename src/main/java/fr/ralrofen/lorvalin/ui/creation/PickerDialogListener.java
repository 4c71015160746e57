/*
 * Forwards the validate tap of a number picker dialog to LieuServicesFragment, passing the
 * fragment, the picker holding the chosen value and the dialog to the handler that kind selects.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

/** "Validate" of a number picker of LieuServicesFragment: 0 the height limit, 1 the number of places. */
public final class PickerDialogListener implements View.OnClickListener {
    private final LieuServicesFragment fragment;
    private final NumberPicker picker;
    private final AlertDialog dialog;
    private final int kind;

    public PickerDialogListener(LieuServicesFragment fragment, NumberPicker picker, AlertDialog dialog, int kind) {
        this.fragment = fragment;
        this.picker = picker;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 is the height limit; any other value goes to the places handler.
        if (kind == 0) {
            LieuServicesFragment.handleHeightPicked(fragment, picker, dialog, view);
        } else {
            LieuServicesFragment.handlePlacesPicked(fragment, picker, dialog, view);
        }
    }
}
