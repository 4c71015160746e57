// Stand-in of MapLibre's PolylineOptions (org.maplibre.gl:android-sdk), which can't run here (no native renderer).
package org.maplibre.android.annotations;

import org.maplibre.android.geometry.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    /**
     * Kept but never read: this stub has no getColor or getWidth, unlike MapLibre's.
     */
    private int color;
    private float width;

    public PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
