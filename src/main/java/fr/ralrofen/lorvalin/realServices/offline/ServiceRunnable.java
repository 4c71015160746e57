/*
 * Runs one OfflineDownloadService action chosen by kind: 0 stops after success, 1 deletes all map
 * regions, 2 stops after a failure, and any other value, such as the 3 used here, runs the data
 * download; used for threads, main-looper posts and delayed tasks.
 */
package fr.ralrofen.lorvalin.realServices.offline;

public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final OfflineDownloadService service;

    public ServiceRunnable(final OfflineDownloadService service, final int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OfflineDownloadService.stopSelfWhenFinished(service);
                break;
            case 1:
                OfflineDownloadService.deleteAllRegions(service);
                break;
            case 2:
                OfflineDownloadService.stopSelfAfterException(service);
                break;
            default:
                OfflineDownloadService.runDataDownload(service);
                break;
        }
    }
}
