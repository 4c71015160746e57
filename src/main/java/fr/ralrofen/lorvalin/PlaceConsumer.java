/*
 * Turns two MainActivity reactions into a ValueConsumer. Kind 0 expects a PlacePopup to show, and
 * any other kind expects a Lieu to report as added. A value of the wrong type throws
 * ClassCastException.
 */
package fr.ralrofen.lorvalin;

import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.ui.creation.PlaceAddedFragment;

public final class PlaceConsumer implements ValueConsumer {
    public final int kind;
    public final MainActivity activity;

    public PlaceConsumer(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MainActivity.showPlacePopup(this.activity, (PlacePopup) obj);
                return;
            default:
                PlaceAddedFragment.notifyPlaceAdded(this.activity, (Lieu) obj);
                return;
        }
    }
}
