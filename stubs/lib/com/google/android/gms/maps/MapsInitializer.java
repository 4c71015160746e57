// Stand-in of Google Maps' MapsInitializer (play-services-maps), which can't run here (no Play services).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Nothing to load here: answers ConnectionResult.SUCCESS. */
    public static int initialize(Context context) {
        return 0;
    }
}
