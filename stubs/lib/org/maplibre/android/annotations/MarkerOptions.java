// Stand-in of MapLibre's MarkerOptions (org.maplibre.gl:android-sdk), which can't run here (no native renderer).
package org.maplibre.android.annotations;

import org.maplibre.android.geometry.LatLng;

public final class MarkerOptions {

    /**
     * Nothing checks that a position is set, where MapLibre throws InvalidMarkerPositionException
     * for a marker without one.
     */
    private LatLng position;
    private String title;
    private String snippet;
    private Icon icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Icon getIcon() {
        return icon;
    }
}
