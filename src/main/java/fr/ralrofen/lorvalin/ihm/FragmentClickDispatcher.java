/*
 * Selects one of MapSettingsSheet's static click handlers through an index fixed at construction,
 * so a single listener class can serve every button of the sheet. Each click passes the target
 * sheet and the clicked view to that handler.
 */
package fr.ralrofen.lorvalin.ihm;

import android.view.View;

public final class FragmentClickDispatcher implements View.OnClickListener {
    /**
     * Indices 0 to 6 map to specific handlers; any other value, including negatives, falls through
     * to onDefaultClick.
     */
    public final int index;
    public final MapSettingsSheet target;

    public FragmentClickDispatcher(MapSettingsSheet mapSettingsSheet, int index2) {
        this.index = index2;
        this.target = mapSettingsSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right away, so exactly one handler runs per click.
        switch (index) {
            case 0:
                MapSettingsSheet.onCloseClick(target, view);
                return;
            case 1:
                MapSettingsSheet.onMapProClick(target, view);
                return;
            case 2:
                MapSettingsSheet.onLezClick(target, view);
                return;
            case 3:
                MapSettingsSheet.onZfeRowClick(target, view);
                return;
            case 4:
                MapSettingsSheet.onAutoClick(target, view);
                return;
            case 5:
                MapSettingsSheet.onTerrainClick(target, view);
                return;
            case 6:
                MapSettingsSheet.onSatelliteClick(target, view);
                return;
            default:
                MapSettingsSheet.onDefaultClick(target, view);
                return;
        }
    }
}
