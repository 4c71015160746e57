package com.alnoria.toolkit.map;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

/** The map facade as BFGoogleMapView and BFMapBoxView implement it: a map view is its own info-window source. */
public interface BFMapView2 extends BFMapViewInterface, MapDelegate {

	@Override
	default BFMapViewInterface getMapView() {
		return this;
	}
}
