package fr.ralrofen.lorvalin.ui.itineraire;

import android.view.View;

// Action 0 opens the add-step search, any other value scrolls the step list to its end.
public final class ItineraryClickListener implements View.OnClickListener {
    public final int action;
    public final ItineraireFragment owner;

    public ItineraryClickListener(ItineraireFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special. The arrow listener passes 1, but any nonzero value scrolls.
        switch (this.action) {
            case 0:
                ItineraireFragment.onAddStepClick(this.owner, view);
                return;
            default:
                ItineraireFragment.onScrollToEndClick(this.owner, view);
                return;
        }
    }
}
