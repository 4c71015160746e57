// Stand-in of MapLibre's CameraUpdateFactory (org.maplibre.gl:android-sdk), which can't run here (no native renderer): bounds are fitted to a one-tile (512 px) square view.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return map -> {
            double span = Math.max(Math.max(bounds.getLatNorth() - bounds.getLatSouth(), bounds.getLonEast() - bounds.getLonWest()), 1e-6);
            return new CameraPosition.Builder().target(bounds.getCenter()).zoom(Math.floor(Math.log(360 / span) / Math.log(2))).build();
        };
    }
}
