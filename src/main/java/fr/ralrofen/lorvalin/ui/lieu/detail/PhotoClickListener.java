/*
 * Routes a click on a photo back into PhotosAdapter for the stored position: action 0 opens the
 * fullscreen gallery, and any other value asks for deletion.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
    public final int action;
    public final PhotosAdapter adapter;
    public final int position;
    public PhotoClickListener(PhotosAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:  PhotosAdapter.onFullscreenClick(adapter, this.position, view); break;
            default: PhotosAdapter.onDeleteClick(adapter, this.position, view);
        }
    }
}
