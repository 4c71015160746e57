/*
 * Step marker placed at an Etape's position with its title and snippet, in Google Maps and
 * MapLibre forms; the etape field comes from EtapeMarker.
 */
package com.alnoria.toolkit.map.implementation;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.ralrofen.lorvalin.datamodel.trajet.Etape;

/** The same marker as EtapeMarker, under the older screens' name. */
public class BFEtapeMarker extends EtapeMarker {

    public BFEtapeMarker(Etape etape) {
        super(etape);
    }

    @Override
    public MarkerOptions getMarker(Activity activity) {
        // Google Maps takes the step's descriptor from getImage and gets zIndex 3, so it sits
        // above markers with a lower zIndex.
        return new MarkerOptions()
                .position(new LatLng(etape.latitude, etape.longitude))
                .title(etape.getTitle())
                .snippet(etape.getSnippet())
                .zIndex(3f)
                .icon(etape.getImage(activity));
    }

    @Override
    public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity activity) {
        // MapLibre takes the step's getIcon instead and has no zIndex.
        return new org.maplibre.android.annotations.MarkerOptions()
                .position(new org.maplibre.android.geometry.LatLng(etape.latitude, etape.longitude))
                .title(etape.getTitle())
                .snippet(etape.getSnippet())
                .icon(etape.getIcon(activity));
    }
}
