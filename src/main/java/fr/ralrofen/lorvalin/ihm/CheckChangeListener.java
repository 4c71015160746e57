/*
 * Forwards every check-state change to the static MapSettingsSheet.onScaleCheckedChanged. The
 * class holds no state, so one instance can serve any number of buttons.
 */
package fr.ralrofen.lorvalin.ihm;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MapSettingsSheet.onScaleCheckedChanged(compoundButton, z);
    }
}
