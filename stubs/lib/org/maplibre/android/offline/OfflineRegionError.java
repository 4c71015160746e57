// Stand-in of MapLibre's OfflineRegionError (org.maplibre.gl:android-sdk): why a region's download failed.
package org.maplibre.android.offline;

public class OfflineRegionError {

    private final String reason;
    private final String message;

    public OfflineRegionError(String reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public String getReason() { return reason; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "OfflineRegionError{reason='" + reason + "', message='" + message + "'}";
    }
}
