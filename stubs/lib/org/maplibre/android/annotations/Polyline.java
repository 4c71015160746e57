// Stand-in of MapLibre's Polyline (org.maplibre.gl:android-sdk), which can't run here (no native renderer): a line kept in its map.
package org.maplibre.android.annotations;

import org.maplibre.android.geometry.LatLng;

import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    /** Made by the stand-in MapLibreMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        // The polyline keeps the options' own point list and takes neither color nor width, unlike
        // the library's Polyline, which keeps both.
        this.points = options.getPoints();
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
