/*
 * Routes a click to PlaceCreationFragment together with a view captured at construction. kind 0
 * calls dispatchToggleAroundPlace, and any other kind calls dispatchAroundMeClick.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;

// Click listener for PlaceCreationFragment that also passes a captured view; kind selects the handler.
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final PlaceCreationFragment fragment;
    /**
     * Fixed when the listener is created and passed first to the handler, ahead of the clicked
     * view v, which may be a different view.
     */
    public final View view;

    public ViewClickListener(PlaceCreationFragment fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                PlaceCreationFragment.dispatchToggleAroundPlace(fragment, view, v);
                break;
            // Every kind other than 0, including negative values, reaches the around-me handler.
            default:
                PlaceCreationFragment.dispatchAroundMeClick(fragment, view, v);
                break;
        }
    }
}
