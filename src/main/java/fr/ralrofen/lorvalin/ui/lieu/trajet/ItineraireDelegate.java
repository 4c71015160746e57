/*
 * Callback contract for a tap and a long-press on an itinerary entry, each receiving an Integer
 * paired with the Itineraire.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.util.Pair;

import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;

public interface ItineraireDelegate {

    void click(Pair<Integer, Itineraire> item);

    void longClick(Pair<Integer, Itineraire> item);
}
