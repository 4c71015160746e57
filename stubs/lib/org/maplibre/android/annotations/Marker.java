// Stand-in of MapLibre's Marker (org.maplibre.gl:android-sdk), which can't run here (no native renderer): a marker kept in its map's list.
package org.maplibre.android.annotations;

import org.maplibre.android.geometry.LatLng;

import java.util.List;

public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Icon icon;
    private final List<Marker> map;

    /** Made by the stand-in MapLibreMap.addMarker. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.map = map;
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

    public void remove() {
        map.remove(this);
    }
}
