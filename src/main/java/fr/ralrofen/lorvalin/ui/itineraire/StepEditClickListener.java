/*
 * Click handler for one step row. It passes its adapter, row position and that row's Etape, all
 * fixed at construction, to StepAdapter.onStepEditClick.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.view.View;

import fr.ralrofen.lorvalin.datamodel.trajet.Etape;

public final class StepEditClickListener implements View.OnClickListener {
    public final StepAdapter adapter;
    public final int position;
    public final Etape etape;

    public StepEditClickListener(StepAdapter adapter, int position, Etape etape) {
        this.adapter = adapter;
        this.position = position;
        this.etape = etape;
    }

    @Override
    public final void onClick(View view) {
        Etape etape = this.etape;
        StepAdapter.onStepEditClick(this.adapter, this.position, etape, view);
    }
}
