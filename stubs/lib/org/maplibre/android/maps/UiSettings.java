// Stand-in of MapLibre's UiSettings (org.maplibre.gl:android-sdk), which can't run here (no native renderer): keeps the settings.
package org.maplibre.android.maps;

public final class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
