// Stand-in of Google Maps' TileProvider (play-services-maps), which can't run here (no Play services).
package com.google.android.gms.maps.model;

public interface TileProvider {
}
