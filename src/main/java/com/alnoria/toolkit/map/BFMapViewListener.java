package com.alnoria.toolkit.map;

import android.app.Activity;

import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import androidx.fragment.app.Fragment;

public interface BFMapViewListener {

    Fragment getFragment();

    void OnCameraIdleListener();

    Activity getParentActivity();

    void onMarkerClick(BFLieuMarker marker);

	void onCameraMove(BFMapProjection projection);

	void onCameraStartMove(BFMapProjection projection);

	void onMapReady();

	void onInfoWindowClick(BFMarker marker);

    Object getInfoWindowManager(MapDelegate delegate);
}
