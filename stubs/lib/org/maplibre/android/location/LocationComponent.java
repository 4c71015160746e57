// Stand-in of MapLibre's LocationComponent (org.maplibre.gl:android-sdk), which can't run here (no native renderer): keeps its state.
package org.maplibre.android.location;

public final class LocationComponent {

    private boolean activated;
    private boolean enabled;
    private int cameraMode;
    private int renderMode;

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
