// Stand-in of android-maps-utils' GeoJsonLayer, which can't run here (it draws on Google Maps: no Play services):
// keeps the GeoJSON and whether it was added to the map.
package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.GoogleMap;

import org.json.JSONObject;

public class GeoJsonLayer {

    private final GoogleMap map;
    private final JSONObject geoJson;
    private boolean onMap;

    public GeoJsonLayer(GoogleMap map, JSONObject geoJson) {
        this.map = map;
        this.geoJson = geoJson;
    }

    public void addLayerToMap() {
        onMap = true;
    }
}
