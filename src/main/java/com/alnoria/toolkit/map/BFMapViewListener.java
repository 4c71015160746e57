package com.alnoria.toolkit.map;

import android.app.Activity;

import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public interface BFMapViewListener {

    P4NFragment getFragment();

    void OnCameraIdleListener();

    Activity getParentActivity();

    void onMarkerClick(BFLieuMarker marker);

	void onCameraMove(BFMapProjection projection);

	void onCameraStartMove(BFMapProjection projection);

	void onMapReady();

	void onInfoWindowClick(BFMarker marker);

    Object getInfoWindowManager(MapDelegate delegate);
}
