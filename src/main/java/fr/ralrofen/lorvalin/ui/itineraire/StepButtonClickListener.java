package fr.ralrofen.lorvalin.ui.itineraire;

import android.view.View;

// Action 0 forwards a start click to the adapter, any other value forwards an add click.
public final class StepButtonClickListener implements View.OnClickListener {

    public final int action;
    public final StepAdapter owner;

    public StepButtonClickListener(StepAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means start. Every other action value, not just 1, goes to the add handler.
        switch (this.action) {
            case 0:
                StepAdapter.onStartClick(this.owner, view);
                return;
            default:
                StepAdapter.onAddClick(this.owner, view);
                return;
        }
    }
}
