/*
 * Routes download callbacks back into OfflineDownloadService: as a consumer, kind 0 starts the
 * downloads after regions are deleted and any other kind forwards the value as an exception; as a
 * progress listener, every kind forwards the pair to sendProgress.
 */
package fr.ralrofen.lorvalin.realServices.offline;

import android.util.Pair;

public final class ServiceCallback implements ValueConsumer, ProgressListener {
    public final int kind;
    public final OfflineDownloadService service;

    public ServiceCallback(final OfflineDownloadService service, final int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                OfflineDownloadService.startDataDownloadAfterDelete(service, (Void) value);
                break;
            default:
                OfflineDownloadService.forwardException(service, (OfflineDataException) value);
                break;
        }
    }

    @Override
    public void invoke(Pair pair) {
        OfflineDownloadService.forwardProgress(service, pair);
    }
}
