// Stand-in of MapLibre's OfflineRegion (org.maplibre.gl:android-sdk). No tile can be fetched here: a download
// that is started ends at once, complete with no resource, and the observer hears it.
package org.maplibre.android.offline;

public class OfflineRegion {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }

    private final OfflineManager manager;
    private final long id;
    private final OfflineRegionDefinition definition;
    private final byte[] metadata;
    private OfflineRegionObserver observer;
    private int state = STATE_INACTIVE;

    OfflineRegion(OfflineManager manager, long id, OfflineRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
    }

    public long getId() { return id; }
    public OfflineRegionDefinition getDefinition() { return definition; }
    public byte[] getMetadata() { return metadata; }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void setDownloadState(int state) {
        boolean started = state == STATE_ACTIVE && this.state != STATE_ACTIVE;
        this.state = started ? STATE_INACTIVE : state;
        if (started && observer != null) {
            observer.onStatusChanged(new OfflineRegionStatus(STATE_INACTIVE, 0, 0, 0, true));
        }
    }

    /**
     * Removes the region and calls onDelete before returning, never onError, while MapLibre
     * deletes in the background and answers later.
     */
    public void delete(OfflineRegionDeleteCallback callback) {
        manager.regions.remove(this);
        callback.onDelete();
    }

    @Override
    public String toString() {
        return "OfflineRegion " + id;
    }
}
