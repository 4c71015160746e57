/*
 * Routes a click in the place list to one of two static actions on `PlaceListAdapter`, chosen by
 * the fixed `branch` value.
 */
package fr.ralrofen.lorvalin.ihm;

import android.view.View;

public final class BranchClickListener implements View.OnClickListener {

    // 0 runs the pro access check, any other value opens the login modal
    public final int branch;

    public final PlaceListAdapter adapter;

    public BranchClickListener(PlaceListAdapter adapter, int branch) {
        super();
        this.branch = branch;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 goes to the pro check; every other value, negative values included, falls to the
        // login modal.
        switch(this.branch) {
            case 0:
                PlaceListAdapter.requireProAccess(this.adapter, view);
                return;
            default:
                PlaceListAdapter.showLoginModal(this.adapter, view);
        }
    }
}
