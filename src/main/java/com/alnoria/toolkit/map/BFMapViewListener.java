package com.alnoria.toolkit.map;

import android.app.Activity;

import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import androidx.fragment.app.Fragment;

/**
 * Map events for one screen; only getParentActivity, onMapReady, onInfoWindowClick and
 * getInfoWindowManager must be written.
 */
public interface BFMapViewListener {

    /** The listeners of the older screens don't say it: the listener itself where it is a fragment. */
    default Fragment getFragment() {
        return this instanceof Fragment ? (Fragment) this : null;
    }

    default void OnCameraIdleListener() {
    }

    Activity getParentActivity();

    default void onMarkerClick(BFLieuMarker marker) {
    }

	/** The camera moves; the older screens' listeners hear it as OnCameraChangeListener. */
	default void onCameraMove(BFMapProjection projection) {
		// An override of onCameraMove that does not call this default stops OnCameraChangeListener
		// from being called.
		OnCameraChangeListener(projection);
	}

	default void onCameraStartMove(BFMapProjection projection) {
	}

	/** The older screens' form of onCameraMove. */
	default void OnCameraChangeListener(BFMapProjection projection) {
	}

	void onMapReady();

	void onInfoWindowClick(BFMarker marker);

    Object getInfoWindowManager(MapDelegate delegate);
}
