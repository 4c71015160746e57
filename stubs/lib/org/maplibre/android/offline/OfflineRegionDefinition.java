// Stand-in of MapLibre's OfflineRegionDefinition (org.maplibre.gl:android-sdk): what an offline region covers.
package org.maplibre.android.offline;

public interface OfflineRegionDefinition {
}
