/*
 * Receives a picked point under the caller's return tag. The overloads each add one piece: a
 * display name, then the chosen place.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

public interface PickLocationDelegate {

    void positionReceive(Integer ptReturnTag, BFMapPoint point);
    void positionReceive(Integer ptReturnTag, BFMapPoint point, String pcNom);
    void positionReceive(Integer ptReturnTag, BFMapPoint point, String pcNom, Lieu lieu);
}
