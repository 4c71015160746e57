// Stand-in of MapLibre's OfflineManager (org.maplibre.gl:android-sdk), which can't run here (no native
// renderer, no tile server): it keeps the offline regions in memory and answers its callbacks at once.
package org.maplibre.android.offline;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OfflineManager {

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    private static OfflineManager instance;

    final List<OfflineRegion> regions = new ArrayList<>();
    private long nextId = 1;

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    public void listOfflineRegions(ListOfflineRegionsCallback callback) {
        callback.onList(regions.toArray(new OfflineRegion[0]));
    }

    public void createOfflineRegion(OfflineRegionDefinition definition, byte[] metadata, CreateOfflineRegionCallback callback) {
        // Ids count up from 1 and regions live only in memory, unlike the library, which keeps
        // them in its database across restarts. Neither the definition nor the metadata is
        // checked, and onError is never called here.
        OfflineRegion region = new OfflineRegion(this, nextId++, definition, metadata);
        regions.add(region);
        callback.onCreate(region);
    }
}
