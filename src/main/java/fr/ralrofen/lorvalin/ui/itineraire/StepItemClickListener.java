package fr.ralrofen.lorvalin.ui.itineraire;

import android.view.View;

// Action 0 forwards a step click to the adapter, any other value forwards a delete click.
public final class StepItemClickListener implements View.OnClickListener {

    public final StepAdapter owner;
    /**
     * The position is captured when the listener is created, so a click reports this stored index
     * even if rows shift later.
     */
    public final int position;
    public final int action;

    public StepItemClickListener(StepAdapter owner, int position, int clickAction) {
        this.action = clickAction;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View value) {
        switch (this.action) {
            case 0:
                StepAdapter.onStepClick(this.owner, this.position, value);
                return;
            // Every action other than 0, not only 1, reaches the delete path in StepAdapter.
            default:
                StepAdapter.onStepDeleteClick(this.owner, this.position, value);
        }
    }
}
