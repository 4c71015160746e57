// Stand-in of Google Maps' OnMapReadyCallback (play-services-maps), which can't run here (no Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
