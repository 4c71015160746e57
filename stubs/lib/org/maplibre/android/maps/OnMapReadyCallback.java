// Stand-in of MapLibre's OnMapReadyCallback (org.maplibre.gl:android-sdk), which can't run here (no native renderer).
package org.maplibre.android.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap maplibreMap);
}
