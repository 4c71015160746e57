// Stand-in of Google Maps' SupportMapFragment (play-services-maps), which can't run here (no Play services):
// a plain Fragment that hands its map (kept in memory) to the ready callback at once.
package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap();
        }
        callback.onMapReady(map);
    }
}
