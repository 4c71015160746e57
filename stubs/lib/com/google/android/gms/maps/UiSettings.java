// Stand-in of Google Maps' UiSettings (play-services-maps), which can't run here (no Play services): keeps the settings.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean myLocationButtonEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean mapToolbarEnabled = true;
    boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
