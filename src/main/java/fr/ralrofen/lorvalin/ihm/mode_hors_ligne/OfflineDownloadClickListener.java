/*
 * Click listener for an offline map row: it captures the adapter, row layout, activity and map
 * file at construction and hands them, with the clicked view, to OfflineMapAdapter.onItemClicked.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;

public final class OfflineDownloadClickListener implements View.OnClickListener {

    public final OfflineMapAdapter owner;
    public final LinearLayout layout;
    public final Activity activity;
    public final OfflineMapFile file;

    public OfflineDownloadClickListener(OfflineMapAdapter owner, LinearLayout layout, Activity activity, OfflineMapFile file) {
        this.owner = owner;
        this.layout = layout;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        // The fields are fixed at creation, so each row needs its own listener instance.
        OfflineMapAdapter.onItemClicked(this.owner, this.layout, this.activity, this.file, v);
    }
}
