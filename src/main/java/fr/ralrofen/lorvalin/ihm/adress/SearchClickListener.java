/*
 * One click listener type for AddressSearchFragment, in which the index given at construction
 * picks the action.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final int index;
    public final AddressSearchFragment fragment;

    public SearchClickListener(AddressSearchFragment addressSearchFragment, int i) {
        this.index = i;
        this.fragment = addressSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 runs the back handler; any other index runs the search handler.
        switch (this.index) {
            case 0:
                AddressSearchFragment.handleBackClick(this.fragment, view);
                return;
            default:
                AddressSearchFragment.handleSearchClick(this.fragment, view);
                return;
        }
    }
}
