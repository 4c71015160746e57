/*
 * Holds two corner points and turns them into a Google Maps or MapLibre bounds box. Each builder
 * includes both points, so the box spans them whichever corner each one really is.
 */
package com.alnoria.toolkit.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class BFLatLngBounds {
	public BFMapPoint northWeast;
	public BFMapPoint southEast;
	public BFLatLngBounds(BFMapPoint northWeast, BFMapPoint southEast) {
		this.northWeast = northWeast;
		this.southEast = southEast;
	}
	
	public LatLngBounds bounds() {
		LatLngBounds bounds = new LatLngBounds.Builder()
								.include(new LatLng(northWeast.latitude, northWeast.longitude ))
								.include(new LatLng(southEast.latitude, southEast.longitude ))
								.build();
		return bounds;
	}

	/**
	 * The same two-point box as bounds(), built with MapLibre's types.
	 */
	public org.maplibre.android.geometry.LatLngBounds boundsMapBox() {
		org.maplibre.android.geometry.LatLngBounds bounds = new org.maplibre.android.geometry.LatLngBounds.Builder()
				.include(new org.maplibre.android.geometry.LatLng(northWeast.latitude, northWeast.longitude ))
				.include(new org.maplibre.android.geometry.LatLng(southEast.latitude, southEast.longitude ))
				.build();
		return bounds;
	}
}
