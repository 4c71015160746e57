/*
 * Routes LiveData updates to one of two fragments depending on an index fixed at construction.
 * Index 0 sends an OfflineDataException to the dashboard's error display. Any other index sends an
 * Integer progress value to the offline download fragment.
 */
package fr.ralrofen.lorvalin.ihm;

import androidx.lifecycle.Observer;

import base.ListFragment;

import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineDownloadFragment;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDataException;

public final class HolderObserverDispatcher implements Observer {
    public final int index;
    public final ListFragment source;

    public HolderObserverDispatcher(int index2, ListFragment listFragment) {
        this.index = index2;
        this.source = listFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The casts are unchecked until run time: a source or value of the wrong type for its
        // index throws ClassCastException inside onChanged.
        switch (index) {
            case 0:
                MapDashboardFragment.showDownloadErrorCallback((MapDashboardFragment) source, (OfflineDataException) obj);
                return;
            default:
                OfflineDownloadFragment.onProgressObserved((OfflineDownloadFragment) source, (Integer) obj);
                return;
        }
    }
}
