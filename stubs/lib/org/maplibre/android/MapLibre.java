// Stand-in of MapLibre's MapLibre (org.maplibre.gl:android-sdk), which can't run here (no native renderer): the
// library's start for a context; it keeps the application context.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {

    private static MapLibre instance;
    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) instance = new MapLibre(context.getApplicationContext());
        return instance;
    }
}
