// Stand-in of MapLibre's LocationComponentActivationOptions (org.maplibre.gl:android-sdk), which can't run here (no native renderer).
package org.maplibre.android.location;

import android.content.Context;

import org.maplibre.android.maps.Style;

public final class LocationComponentActivationOptions {

    private LocationComponentActivationOptions() {
    }

    /**
     * The context, style and engine choice are dropped here, while MapLibre's options keep them
     * for activation.
     */
    public static Builder builder(Context context, Style style) {
        return new Builder();
    }

    public static final class Builder {

        private boolean useDefaultLocationEngine = true;

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions();
        }
    }
}
