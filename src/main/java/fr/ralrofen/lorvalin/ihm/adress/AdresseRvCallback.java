/*
 * Lets a list of places report a tapped place and a place to delete.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import fr.ralrofen.lorvalin.services.places.Place;

public interface AdresseRvCallback {

    public void onItemClicked(Place place);
    public void onItemDelete(Place place);
}
