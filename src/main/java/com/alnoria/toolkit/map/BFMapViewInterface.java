/*
 * Contract for a map view. The host forwards Android lifecycle calls to it, then drives the
 * camera, markers, polylines, tile and GeoJSON layers and map type through it. A BFMapViewListener
 * hears when the map is ready, clicks and camera moves. Camera targets are given as BFMapPoint and
 * BFLatLngBounds values, and camera state comes back as BFMapProjection. onCreateView runs before
 * onActivityCreated, as the three-argument default shows.
 */
package com.alnoria.toolkit.map;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.google.android.gms.maps.Projection;

import fr.ralrofen.lorvalin.MainActivity;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;

import org.json.JSONObject;

public interface BFMapViewInterface  {

	void onSaveInstanceState(Bundle outState);

	void onActivityCreated(MainActivity mainActivity);

    void onDestroy();

	void onPause();

    void onResume();

    void userInteractionEnable(boolean status);
	
	//MARR: Gestion de la map
	void onCreateView(MainActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/** The older screens' form: no activity (a fragment's inflater is its activity's), and the map starts at once. */
	default void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast throws ClassCastException when the inflater's context is not a MainActivity.
		MainActivity activity = (MainActivity) inflater.getContext();
		onCreateView(activity, inflater, container, savedInstanceState);
		// Called only after the view exists, which keeps the view-then-activity order of the
		// lifecycle.
		onActivityCreated(activity);
	}

	void onStart();

	void onCreate(Bundle savedInstanceState);

	void setBFMapViewListener(BFMapViewListener listener);
	
	void addMarker(BFMarker marker);
	
	void clear();

	void removeMarker(BFMarker marker);

	void onStop();

	Projection getProjection();
	
	void onLowMemory();

    void newBFLatLngBounds(BFLatLngBounds bounds);

    void newBFLatLngBounds(BFLatLngBounds bounds, int padding);

    void newBFMapPoint(BFMapPoint coord);

	void newBFMapPointZoom(BFMapPoint coord, float zoom, CallBackMapView delegate);

	/** The older screens' form: no one is told when the camera is there. */
	default void newBFMapPointZoom(BFMapPoint coord, float zoom) {
		// Implementations of the three-argument form must accept a null delegate.
		newBFMapPointZoom(coord, zoom, null);
	}

	BFMapProjection getCenter();

    void refreshMarker(BFLieuMarker marker);

	void clearAllMarkers();

	void addPolyline(BFMapPolyline routePolyline);
	
	void newLocation(Location userLocation);

    double getSpan();

    void switchMapType();

    void switchable(View switchLayersButton);

    void setMapType(MapType mapStyle);

	void addTileProvider(String url);

	void showGeoJsonLayer(JSONObject jsonObject);

	void zoomOut();

	void zoomIn();

	void focusMarker(BFLieuMarker marker);

	void unFocusMarker(BFLieuMarker marker);

    void resetTileProvider();
}
