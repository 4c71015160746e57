/*
 * Wraps an Etape as a map marker, producing Google Maps or MapLibre options at the step's
 * coordinates with its title and snippet.
 */
package com.alnoria.toolkit.map.implementation;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.ralrofen.lorvalin.datamodel.trajet.Etape;

public class EtapeMarker extends BFMarker {

	public Etape etape;

	public EtapeMarker(Etape etape){
		this.etape=etape;
	}

	@Override
	public MarkerOptions getMarker(Activity context) {
		// The Google variant takes its icon from etape.getImage and sets zIndex 3.
		return new MarkerOptions().position(new LatLng(etape.latitude, etape.longitude))
		.title(etape.getTitle()).snippet(etape.getSnippet())
		.zIndex(3).icon(etape.getImage(context));
	}

	@Override
	public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity context) {
		// The MapLibre variant takes its icon from etape.getIcon and sets no zIndex.
		return new org.maplibre.android.annotations.MarkerOptions().position(new org.maplibre.android.geometry.LatLng(etape.latitude, etape.longitude))
				.title(etape.getTitle()).snippet(etape.getSnippet())
				.icon(etape.getIcon(context));
	}
}
