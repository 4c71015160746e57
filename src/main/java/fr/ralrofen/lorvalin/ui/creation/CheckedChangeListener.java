/*
 * Routes a checkbox change of LieuServicesFragment to the static handler for that box, passing the
 * fragment, the button and its new state; the box number is fixed at construction, so each box
 * gets its own listener.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.widget.CompoundButton;

/** A box of LieuServicesFragment checked or unchecked: 0 open all year, 1 free parking, 2 free services. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final LieuServicesFragment fragment;
    private final int box;

    public CheckedChangeListener(LieuServicesFragment fragment, int box) {
        this.fragment = fragment;
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Any box number other than 0 or 1 reaches the free-services handler.
        switch (box) {
            case 0: LieuServicesFragment.handleAllYearChecked(fragment, button, isChecked); break;
            case 1: LieuServicesFragment.handleFreeParkingChecked(fragment, button, isChecked); break;
            default: LieuServicesFragment.handleFreeServicesChecked(fragment, button, isChecked); break;
        }
    }
}
