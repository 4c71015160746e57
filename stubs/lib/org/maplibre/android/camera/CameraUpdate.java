// Stand-in of MapLibre's CameraUpdate (org.maplibre.gl:android-sdk), which can't run here (no native renderer).
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapLibreMap maplibreMap);
}
