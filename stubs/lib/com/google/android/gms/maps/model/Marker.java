// Stand-in of Google Maps' Marker (play-services-maps), which can't run here (no Play services): a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private float zIndex;
    private BitmapDescriptor icon;
    private final List<Marker> map;

    /** Made by the stand-in GoogleMap.addMarker. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.zIndex = options.getZIndex();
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

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        map.remove(this);
    }

    private boolean infoWindowShown;

    /**
     * Only sets the flag: the map's InfoWindowAdapter is never asked for a view and nothing is
     * drawn, unlike Google Maps.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
