// Stand-in of MapLibre's OfflineRegionStatus (org.maplibre.gl:android-sdk): the progress of a region's download.
package org.maplibre.android.offline;

public class OfflineRegionStatus {

    private final int downloadState;
    private final long completedResourceCount;
    private final long requiredResourceCount;
    private final long completedTileCount;
    private final boolean requiredResourceCountIsPrecise;

    /**
     * Takes no sizes: this stub has no getCompletedResourceSize or getCompletedTileSize, unlike
     * MapLibre's status.
     */
    public OfflineRegionStatus(int downloadState, long completedResourceCount, long requiredResourceCount,
                               long completedTileCount, boolean requiredResourceCountIsPrecise) {
        this.downloadState = downloadState;
        this.completedResourceCount = completedResourceCount;
        this.requiredResourceCount = requiredResourceCount;
        this.completedTileCount = completedTileCount;
        this.requiredResourceCountIsPrecise = requiredResourceCountIsPrecise;
    }

    public int getDownloadState() { return downloadState; }
    public long getCompletedResourceCount() { return completedResourceCount; }
    public long getRequiredResourceCount() { return requiredResourceCount; }
    public long getCompletedTileCount() { return completedTileCount; }
    public boolean isRequiredResourceCountPrecise() { return requiredResourceCountIsPrecise; }
    public boolean isComplete() { return completedResourceCount >= requiredResourceCount; }
}
