/*
 * Single click listener type for the DMS coordinate screen: the index chosen at construction
 * selects which of the fragment's static invoke methods runs.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.View;

public final class OrientationClickListener implements View.OnClickListener {
    public final int index;
    public final DmsCoordinatesFragment fragment;

    public OrientationClickListener(DmsCoordinatesFragment dmsCoordinatesFragment, int i) {
        this.index = i;
        this.fragment = dmsCoordinatesFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 validates, 1 to 3 pick south, north and east, and any other index, 4 included, picks
        // west.
        switch (this.index) {
            case 0:
                DmsCoordinatesFragment.invokeValidateClick(this.fragment, view);
                return;
            case 1:
                DmsCoordinatesFragment.invokeSouthClick(this.fragment, view);
                return;
            case 2:
                DmsCoordinatesFragment.invokeNorthClick(this.fragment, view);
                return;
            case 3:
                DmsCoordinatesFragment.invokeEastClick(this.fragment, view);
                return;
            default:
                DmsCoordinatesFragment.invokeWestClick(this.fragment, view);
                return;
        }
    }
}
