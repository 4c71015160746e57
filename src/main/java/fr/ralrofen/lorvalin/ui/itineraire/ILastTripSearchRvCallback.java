/*
 * Callbacks for the saved-trip list: select a trip or delete one.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;

interface ILastTripSearchRvCallback {

    void onTripClicked(Itineraire trip);

    void onTripDeleted(Itineraire trip);
}
