/*
 * Marker for one fixed point, drawn with PinManager's centre pin and an empty title and snippet,
 * built for Google Maps or MapLibre.
 */
package com.alnoria.toolkit.map.implementation;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alnoria.toolkit.map.BFMapPoint;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;

import org.maplibre.android.annotations.IconFactory;

public class BFCenterMarker extends BFMarker {
	private final BFMapPoint center;

	public BFCenterMarker(BFMapPoint center) {
		this.center = center;
	}
	
	@Override
	public MarkerOptions getMarker(Activity activity) {

		Bitmap bitmap = PinManager.getPinCenter(activity);
		
		
		MarkerOptions markerOptions = new MarkerOptions()
		.position(new LatLng(center.latitude, center.longitude))
		.title("")
		.snippet("")
		.zIndex(3f)
		.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		
		return markerOptions;
	}

	@Override
	public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity activity) {
		// The MapLibre form sets no zIndex and turns the bitmap into an Icon through IconFactory
		// instead of BitmapDescriptorFactory.
		IconFactory iconFactory = IconFactory.getInstance(activity);
		Bitmap bitmap = PinManager.getPinCenter(activity);

		org.maplibre.android.annotations.MarkerOptions markerOptions = new org.maplibre.android.annotations.MarkerOptions()
				.position(new org.maplibre.android.geometry.LatLng(center.latitude, center.longitude))
				.title("")
				.snippet("")
				.icon(iconFactory.fromBitmap(bitmap));
		return markerOptions;
	}
}
