/*
 * Forwards a click to a static PlaceDetailFragment copy handler with the stored fragment and the
 * clicked view: kind 0 calls the email one, 1 the phone one, and any other value the website one.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final PlaceDetailFragment owner;

    public ItemClickListener(PlaceDetailFragment p_placeDetailFragment, int p_kind) {
        kind = p_kind;
        owner = p_placeDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        if (i == 0) {
            PlaceDetailFragment.onEmailCopyClicked(owner, view);
        } else if (i == 1) {
            PlaceDetailFragment.onPhoneCopyClicked(owner, view);
        } else {
            PlaceDetailFragment.onWebsiteCopyClicked(owner, view);
        }
    }
}
