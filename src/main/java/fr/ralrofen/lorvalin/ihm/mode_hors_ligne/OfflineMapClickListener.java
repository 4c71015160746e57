/*
 * A single click listener class serves every button of OfflineMapDetailFragment; the action code
 * fixed at construction selects which static forwarder of the fragment runs.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

public final class OfflineMapClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final OfflineMapDetailFragment fragment;

    public OfflineMapClickListener(OfflineMapDetailFragment offlineMapDetailFragment, int action) {
        this.action = action;
        this.fragment = offlineMapDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        // Codes 0 to 3 map to switch, back, download and change map. Any other value, including
        // the 4 used for the delete button, deletes all stored regions.
        switch (this.action) {
            case 0:
                OfflineMapDetailFragment.onToggleSwitchClick(this.fragment, v);
                return;
            case 1:
                OfflineMapDetailFragment.onBackClick(this.fragment, v);
                return;
            case 2:
                OfflineMapDetailFragment.onDownloadClick(this.fragment, v);
                return;
            case 3:
                OfflineMapDetailFragment.onChangeMapClick(this.fragment, v);
                return;
            default:
                OfflineMapDetailFragment.onDeleteClick(this.fragment, v);
                return;
        }
    }
}
