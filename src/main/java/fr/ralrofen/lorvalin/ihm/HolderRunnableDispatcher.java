/*
 * Runs one of MapDashboardFragment's static actions, chosen by an index fixed at construction, so
 * one Runnable class can be posted for many dashboard tasks. Indices 0 to 14 map to specific
 * actions, and any other value runs hideBannerForPro. Each run passes only the fragment, with no
 * argument.
 */
package fr.ralrofen.lorvalin.ihm;

public final class HolderRunnableDispatcher implements Runnable {
    public final int index;
    public final MapDashboardFragment target;

    /**
     * The index is stored as given and not checked, so an out-of-range value quietly selects the
     * default action.
     */
    public HolderRunnableDispatcher(MapDashboardFragment mapDashboardFragment, int index2) {
        this.index = index2;
        this.target = mapDashboardFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns at once, so exactly one action runs each time the Runnable is
        // executed, even if it is posted again later.
        switch (index) {
            case 0:
                MapDashboardFragment.onCameraMoveStart(target);
                return;
            case 1:
                MapDashboardFragment.refreshBannerAd(target);
                return;
            case 2:
                MapDashboardFragment.openFiltersDialog(target);
                return;
            case 3:
                MapDashboardFragment.onFavoriteFolderClick(target);
                return;
            case 4:
                MapDashboardFragment.showFolderListDialog(target);
                return;
            case 5:
                MapDashboardFragment.showItineraireButton(target);
                return;
            case 6:
                MapDashboardFragment.refreshMapPosition(target);
                return;
            case 7:
                MapDashboardFragment.showCloseListDialog(target);
                return;
            case 8:
                MapDashboardFragment.closeListAndLocate(target);
                return;
            case 9:
                MapDashboardFragment.refreshFavoriteState(target);
                return;
            case 10:
                MapDashboardFragment.hideFeetParent(target);
                return;
            case 11:
                MapDashboardFragment.refreshMapButton(target);
                return;
            case 12:
                MapDashboardFragment.refreshItineraryButton(target);
                return;
            case 13:
                MapDashboardFragment.hideItineraireButton(target);
                return;
            case 14:
                MapDashboardFragment.refreshFilterState(target);
                return;
            // Reached for index 15 or any other value not listed above, negatives included.
            default:
                MapDashboardFragment.hideBannerForPro(target);
                return;
        }
    }
}
