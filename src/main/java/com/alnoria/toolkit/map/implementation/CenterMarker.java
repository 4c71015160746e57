/*
 * Builds the marker for a fixed center point in two forms, Google Maps options and MapLibre
 * options, both at the same coordinates with empty title and snippet and the icon from
 * PinManager.getPinCenter.
 */
package com.alnoria.toolkit.map.implementation;

import android.app.Activity;

import com.alnoria.toolkit.map.BFMapPoint;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.maplibre.android.annotations.IconFactory;

import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;

public class CenterMarker extends BFMarker {

   /**
    * Position given to the constructor and used unchanged by both builders.
    */
   private final BFMapPoint center;

    public CenterMarker(BFMapPoint position) {
        this.center = position;
    }

    @Override
    public MarkerOptions getMarker(Activity context) {
        // The Google variant sets zIndex 3; the MapLibre builder below sets no stacking order.
        return new MarkerOptions().position(new LatLng(center.latitude, center.longitude))
                .title("")
                .snippet("")
                .zIndex(3)
                .icon(BitmapDescriptorFactory.fromBitmap(PinManager.getPinCenter(context)));
    }

    @Override
    public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity context) {
        // IconFactory turns the center-pin bitmap into a MapLibre Icon for this context.
        IconFactory iconFactory = IconFactory.getInstance(context);
        return new org.maplibre.android.annotations.MarkerOptions()
                .position(new org.maplibre.android.geometry.LatLng(center.latitude, center.longitude))
                .title("")
                .snippet("")
                .icon(iconFactory.fromBitmap(PinManager.getPinCenter(context)));
    }
}
