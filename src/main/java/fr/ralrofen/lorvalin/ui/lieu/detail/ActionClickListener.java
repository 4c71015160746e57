/*
 * Forwards a click to one of three static contact handlers on PlaceDetailFragment, passing the
 * fragment, the stored host and the clicked view; the handler is fixed at construction by kind.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final PlaceDetailFragment owner;
    public final androidx.appcompat.app.h_2 host;

    public ActionClickListener(PlaceDetailFragment p_placeDetailFragment, androidx.appcompat.app.h_2 p_host, int p_kind) {
        kind = p_kind;
        owner = p_placeDetailFragment;
        host = p_host;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        // 0 selects email, 1 phone, and any other value the website.
        if (i == 0) {
            PlaceDetailFragment.onEmailContactClicked(owner, host, view);
        } else if (i == 1) {
            PlaceDetailFragment.onPhoneContactClicked(owner, host, view);
        } else {
            PlaceDetailFragment.onWebsiteContactClicked(owner, host, view);
        }
    }
}
