/*
 * Routes clicks from dashboard views to one of MapDashboardFragment's static handlers, picked by
 * an index fixed at construction. The fragment and the clicked view are passed through unchanged.
 * Indices 0 to 11 select specific handlers; any other value reaches onAdresseResumeClick.
 */
package fr.ralrofen.lorvalin.ihm;

import android.view.View;

public final class HolderClickDispatcher implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so a view wired with index 4 always reaches
     * onAroundMeClick.
     */
    public final int index;
    public final MapDashboardFragment target;

    public HolderClickDispatcher(MapDashboardFragment mapDashboardFragment, int index2) {
        this.index = index2;
        this.target = mapDashboardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The index is checked on every click rather than resolved once, so the switch runs each
        // time the view is tapped.
        switch (index) {
            case 0:
                MapDashboardFragment.onTripResumeClick(target, view);
                return;
            case 1:
                MapDashboardFragment.onFolderResumeClick(target, view);
                return;
            case 2:
                MapDashboardFragment.onOfflineMapClick(target, view);
                return;
            case 3:
                MapDashboardFragment.onOfflineClick(target, view);
                return;
            case 4:
                MapDashboardFragment.onAroundMeClick(target, view);
                return;
            case 5:
                MapDashboardFragment.onAdresseClick(target, view);
                return;
            case 6:
                MapDashboardFragment.onTripButtonClick(target, view);
                return;
            case 7:
                MapDashboardFragment.onMoreClick(target, view);
                return;
            case 8:
                MapDashboardFragment.openItineraryFragment(target, view);
                return;
            case 9:
                MapDashboardFragment.openAroundPlace(target, view);
                return;
            case 10:
                MapDashboardFragment.onFiltersClick(target, view);
                return;
            case 11:
                MapDashboardFragment.onFilterDialogClick(target, view);
                return;
            // Any index outside 0 to 11, for example 12 or -1, opens the address resume handler.
            default:
                MapDashboardFragment.onAdresseResumeClick(target, view);
                return;
        }
    }
}
