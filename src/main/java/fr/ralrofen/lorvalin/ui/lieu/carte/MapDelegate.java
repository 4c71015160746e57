/*
 * Gives map code the map view and turns a raw map marker object into its BFMarker.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte;

import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.implementation.BFMarker;

public interface MapDelegate {

    BFMapViewInterface getMapView();

    BFMarker getLieuByMarker(Object marker);
}
