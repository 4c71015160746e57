/*
 * Per-row click handler for TripAdapter. It stores its adapter, row position and action at
 * creation and forwards each click to the adapter's static trip helpers.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.view.View;

// Action 0 opens the trip at the position, any other value deletes it.
public final class TripItemClickListener implements View.OnClickListener {
    public final TripAdapter owner;
    /**
     * This is the position at bind time; the adapter resolves it to a trip only on click.
     */
    public final int position;
    public final int action;

    public TripItemClickListener(TripAdapter owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TripAdapter.onTripClick(this.owner, this.position, view);
                return;
            default:
                TripAdapter.onTripDeleteClick(this.owner, this.position, view);
                return;
        }
    }
}
