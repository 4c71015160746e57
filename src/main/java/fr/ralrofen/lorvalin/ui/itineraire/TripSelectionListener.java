/*
 * Callbacks TripAdapter uses to report a stored trip opened or deleted.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;

public interface TripSelectionListener {
    void onTripDeleted(Itineraire itineraire);
    void onTripClicked(Itineraire itineraire);
}
