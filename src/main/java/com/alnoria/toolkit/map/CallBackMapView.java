/*
 * Callback handed to newBFMapPointZoom; mapUpdated signals that the camera has arrived.
 */
package com.alnoria.toolkit.map;

public interface CallBackMapView {
	 void mapUpdated();
}
