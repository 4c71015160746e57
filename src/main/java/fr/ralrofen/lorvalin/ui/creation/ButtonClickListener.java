/*
 * Routes clicks on PlaceCreationFragment buttons to one of six static dispatch methods. The
 * integer kind, fixed at construction, picks which one. Each handler gets the fragment and the
 * clicked view.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;

// Click listener for PlaceCreationFragment buttons; kind selects the handler.
public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final PlaceCreationFragment fragment;

    public ButtonClickListener(PlaceCreationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 4 map one-to-one to the cases below. Kind 5, and any value outside 0..4
        // (negatives included), falls to the default and returns to the dashboard.
        switch (kind) {
            case 0: PlaceCreationFragment.dispatchZoomedCenterClick(fragment, v); break;
            case 1: PlaceCreationFragment.dispatchValidateModeChange(fragment, v); break;
            case 2: PlaceCreationFragment.dispatchSearchAreaClick(fragment, v); break;
            case 3: PlaceCreationFragment.dispatchDoublonsValidate(fragment, v); break;
            case 4: PlaceCreationFragment.dispatchAroundPlaceClick(fragment, v); break;
            default: PlaceCreationFragment.dispatchBackToDashboard(fragment, v); break;
        }
    }
}
