/*
 * Callbacks that a place list or coordinate screen uses to report a selected or deleted place.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import fr.ralrofen.lorvalin.services.places.PlaceResult;

public interface PlaceSelectionListener {
    public void onItemDelete(PlaceResult place);
    public void onItemClicked(PlaceResult place);
}
