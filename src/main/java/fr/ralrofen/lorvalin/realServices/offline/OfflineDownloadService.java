/*
 * Runs an offline download as a foreground service: a START intent records the file, deletes
 * existing map regions, then downloads map tiles for the file's bounds while a separate thread
 * downloads, unzips and parses the data zip. Both paths send (percent, "MAP" or "DATA") pairs
 * through ServiceCallback to sendProgress, which keeps the global percent as the lower of the two
 * and publishes it to the notification and the static progress LiveData. Failures from either path
 * go to sendException, which acts on the first one only, cancels both downloads and stops the
 * service. Two locks serialize callbacks that arrive from the map observer and the data thread.
 */
package fr.ralrofen.lorvalin.realServices.offline;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.tools.ZipExtractor;


import io.sentry.Sentry;

import fr.ralrofen.lorvalin.commons.constant.LocalFiles;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition;

/**
 * OfflineDownloadService -- Background Service to handle Offline download
 */
public class OfflineDownloadService extends Service {

    /**
     * Intent actions handled by onStartCommand; any other action falls through without starting or
     * stopping anything.
     */
    private static final String START_KEY = "START";
    private static final String STOP_KEY = "STOP";
    private static final int MAX_RETRY_ATTEMPTS = 3;

    /**
     * Global percent, posted from any thread, so observers receive the lower of the map and data
     * percentages.
     */
    public static MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * Receives the first failure of a run; later failures of the same run are dropped by
     * sendException.
     */
    public static MutableLiveData<OfflineDataException> downloadException = new MutableLiveData<>();
    /**
     * Set from the START intent and cleared on completion or on the first failure, so non-null
     * means a download is running; sendException uses it as a once-only guard.
     */
    public static volatile OfflineMapFile fileBeingDownload = null;
    /**
     * Holds the latest map, data and global percentages; read and written under progressLock.
     */
    private final DownLoadState downLoadState = new DownLoadState();
    /**
     * Runs downloadSpots off the main thread, because kind 3 takes the default branch of
     * ServiceRunnable.
     */
    private Thread dataDownload = new Thread(new ServiceRunnable(this, 3));
    /**
     * Assigned only when the map library has created the region, so cancelDownloads can deactivate
     * it; null until then.
     */
    private OfflineRegion offlineRegion = null;
    private volatile OfflineMapFile fileToDownload;
    private NotificationCompat.Builder notification;
    private NotificationManagerCompat notificationManager;
    /**
     * Serializes sendProgress so the duplicate check, state update and finish check happen as one
     * step even when map and data callbacks arrive on different threads.
     */
    private final Lock progressLock = new ReentrantLock();

    /**
     * Serializes sendException so only one caller can see fileBeingDownload non-null and run the
     * failure path.
     */
    private final Lock exceptionLock = new ReentrantLock();

    /**
     * These static entry points let ServiceCallback and ServiceRunnable reach the private do and
     * send methods.
     */
    public static void stopSelfWhenFinished(final OfflineDownloadService context) {
        context.doStopSelfWhenFinished();
    }

    public static void forwardProgress(final OfflineDownloadService context, final Pair pair) {
        context.sendProgress(pair);
    }

    /**
     * Region metadata is the UTF-8 JSON {"FIELD_REGION_NAME":"OFFLINE_REGION"}; an encoding
     * failure is rethrown as OfflineDataException.
     */
    private static byte[] encodeMetadata() {
        try {
            JSONObject metadata = new JSONObject();
            metadata.put("FIELD_REGION_NAME", "OFFLINE_REGION");
            return metadata.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception exception) {
            Log.e("SERVICE", "Failed to encode metadata: " + exception.getMessage());
            throw new OfflineDataException(ErrorType.ENCODE_METADATA_ERROR, exception);
        }
    }

    public static void startDataDownloadAfterDelete(final OfflineDownloadService context, final Void ignored) {
        context.doStartDataDownloadAfterDelete(ignored);
    }

    public static void forwardException(final OfflineDownloadService context, final OfflineDataException exception) {
        context.sendException(exception);
    }

    public static void runDataDownload(final OfflineDownloadService context) {
        context.doRunDataDownload();
    }

    public static void deleteAllRegions(final OfflineDownloadService context) {
        context.doDeleteAllRegions();
    }

    public static void stopSelfAfterException(final OfflineDownloadService context) {
        context.doStopSelfAfterException();
    }

    @Override
    public int onStartCommand(Intent intent, int f, int startId) {
        // A null intent or action stops the service and returns START_NOT_STICKY so the system
        // does not recreate it.
        if (intent != null && intent.getAction() != null) {
            String str = intent.getAction();
            switch (str) {
                case STOP_KEY:
                    // STOP cancels the tile and data downloads before removing the ongoing
                    // notification and stopping.
                    cancelDownloads();
                    stopForeground(true);
                    stopSelf();
                    break;
                case START_KEY:
                    // The static copy is cleared on finish or failure; the instance field keeps
                    // the file for region creation, the data download and the notifications.
                    fileBeingDownload = (OfflineMapFile) intent.getSerializableExtra("file");
                    fileToDownload = (OfflineMapFile) intent.getSerializableExtra("file");
                    // The builder and the manager must exist before launchDownloads, since
                    // progress callbacks update notification 1 through them.
                    notification = createNotification(fileToDownload.nom);
                    notificationManager = NotificationManagerCompat.from(getApplicationContext());
                    launchDownloads();

                    // From Android Q the foreground service type is passed as data sync; older
                    // versions take only the id and the notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(1, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    } else {
                        startForeground(1, notification.build());
                    }

                    break;
            }

            return super.onStartCommand(intent, f, startId);
        } else {
            Log.e("OfflineDownloadService", "Intent or action is null, stopping service.");

            stopSelf();

            return START_NOT_STICKY;
        }
    }

    private void doStopSelfWhenFinished() {
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void cancelDataDownload() {
        this.dataDownload.interrupt();
    }

    /**
     * Stops only what has started: the region once onCreate has stored it, and the data thread
     * while it is alive.
     */
    private void cancelDownloads() {
        if (offlineRegion != null) {
            cancelRegionDownload();
        }

        if (dataDownload.isAlive()) {
            cancelDataDownload();
        }
    }

    private void cancelRegionDownload() {
        offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
    }

    /**
     * The global percent is the lower of map and data, so it reaches 100 only when both phases
     * have; the success notification is shown, the in-progress marker cleared and stopSelf
     * scheduled 3 seconds later through ServiceRunnable kind 0.
     */
    private void checkIfDownloadIsFinished() {
        if (downLoadState.getGlobalPercent() == 100) {
            Logger2.d("SERVICE CHECK", String.valueOf(downLoadState.getDataPercent()));
            Logger2.d("SERVICE CHECK", String.valueOf(downLoadState.getMapPercent()));
            showFinishNotification(fileToDownload.nom);
            fileBeingDownload = null;
            Executors.newSingleThreadScheduledExecutor().schedule(new ServiceRunnable(this, 0), 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Deletes the downloaded zip and every entry in the database directory; File.delete does not
     * remove a non-empty subdirectory. Called before the download to start from nothing and after
     * parsing to drop the extracted files.
     */
    private void cleanSuspiciousFiles() {
        File zipFile = new File(LocalFiles.DATABASE_PATH + ".zip");

        if (zipFile.exists()) {
            zipFile.delete();
        }

        File dataBaseDirectory = new File(LocalFiles.DATABASE_DIRECTORY);
        File[] files = dataBaseDirectory.listFiles();

        // listFiles returns null when the directory does not exist, so there is then nothing to
        // delete.
        if (files != null) {
            for (File file : files) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Streams the zip to DATABASE_PATH.zip in 1 KB chunks, using dataSize scaled by 1,000,000 as
     * the expected byte count for progress.
     */
    private void copyZipFileByte(OfflineMapFile file, ProgressListener onProgress, URL url) throws IOException {
        long length = Math.round(file.dataSize * 1000000.0D);
        InputStream in = new BufferedInputStream(url.openStream());
        OutputStream out = new FileOutputStream(LocalFiles.DATABASE_PATH + ".zip");
        byte[] data = new byte[1024];
        long total = 0L;

        int count;
        Integer downloadProgress;
        while ((count = in.read(data)) != -1) {
            // With dataSize 30 the length is 30,000,000; after 15,000,000 bytes, 15,000,000 × 100
            // / 30,000,000 = 50, then / 3 = 16 by integer division, so this phase reports at most
            // 33 DATA.
            total += count;
            // The zip download accounts for a third of the data progress
            long progress = total * 100L / length / 3L;
            Logger2.d("SERVICE PERCENT", "DATA " + progress);
            downloadProgress = Math.toIntExact(progress);
            // Every chunk reports, but sendProgress drops a value equal to the stored data
            // percent, so repeats cost only a lock.
            onProgress.invoke(new Pair<>(downloadProgress, "DATA"));
            out.write(data, 0, count);
        }

        Logger2.d("SERVICE LOG", "Zip has been downloaded");

        out.close();
        in.close();
    }

    /**
     * Ongoing notification with a 0–100 progress bar; the second setContentTitle replaces the app
     * name with the file name.
     */
    private NotificationCompat.Builder createNotification(String fileName) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), "download_channel").setContentTitle(getString(R.string.app_name)).setContentText(fileName + " is downloading").setSubText("0%").setWhen(System.currentTimeMillis()).setContentTitle(fileName).setPriority(-1).setOngoing(true).setProgress(100, 0, false);
        notification.setSmallIcon(R.drawable.wild_logo_vector_offline);
        notification.setColor(this.getResources().getColor(R.color.green_offline));
        return notification;
    }

    /**
     * Defines a tile pyramid over the rectangle from the file's N/E corner to its S/W corner, from
     * zoom 0 up to the file's accuracy, at the screen density. The callback runs asynchronously:
     * on success the region is stored and its download started; creation errors go to onException
     * as CREATE_REGION_ERROR.
     */
    private void createOfflineRegion(OfflineMapFile fileToDownload, ProgressListener onProgress, ValueConsumer onException) {
        OfflineManager offlineManager = OfflineManager.getInstance(getApplicationContext());
        LatLngBounds latLngBounds = (new LatLngBounds.Builder()).include(new LatLng(fileToDownload.N, fileToDownload.E)).include(new LatLng(fileToDownload.S, fileToDownload.W)).build();
        double tileLimit = fileToDownload.accuracy;
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition("https://api.maptiler.com/maps/basic-v2/style.json?key=YOUR_MAPTILER_KEY", latLngBounds, 0.0D, tileLimit, density);

        offlineManager.createOfflineRegion(definition, encodeMetadata(), new OfflineManager.CreateOfflineRegionCallback() {
            @Override
            public void onCreate(OfflineRegion offlineRegion) {
                Logger2.d("SERVICE PERCENT", "Creating region " + offlineRegion.toString());
                OfflineDownloadService.this.offlineRegion = offlineRegion;
                downloadRegion(fileToDownload, onProgress, offlineRegion, onException);
            }

            @Override
            public void onError(String error) {
                onException.accept(new OfflineDataException(ErrorType.CREATE_REGION_ERROR, new Throwable(error)));
            }
        });
    }

    /**
     * Runs once existing regions are deleted; the tile download and the data thread then run
     * concurrently, kind 1 forwarding progress and kind 2 forwarding exceptions.
     */
    private void doStartDataDownloadAfterDelete(final Void unusedVar) {
        createOfflineRegion(fileToDownload, new ServiceCallback(this, 1), new ServiceCallback(this, 2));
        // A thread that was already started cannot be started again, so a new one is created.
        if (dataDownload.getState() != Thread.State.NEW) {
            dataDownload = new Thread(new ServiceRunnable(this, 3));
        }
        dataDownload.start();
    }

    private void doRunDataDownload() {
        // Runs on the data thread; the same kind 1 and kind 2 callbacks feed sendProgress and
        // sendException.
        downloadSpots(new ServiceCallback(this, 1), new ServiceCallback(this, 2));
    }

    /**
     * Maps region status to MAP percentages: a complete region reports 100, saves the map
     * parameters and is deactivated; an active download with a precise required count reports the
     * rounded ratio; other states only log.
     */
    private void downloadRegion(OfflineMapFile fileToDownload, ProgressListener onProgress, OfflineRegion offlineRegion, ValueConsumer onException) {
        Logger2.d("SERVICE PERCENT", "Start observing download of " + fileToDownload.nom);

        offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
            @Override
            public void onStatusChanged(OfflineRegionStatus status) {
                double percent;
                Logger2.d("MAPP", String.valueOf(status.getDownloadState()));

                // Calculate the percentage of the download
                if (status.getRequiredResourceCount() >= 0) {
                    // Example: 250 of 1,000 resources gives 25.0, reported as 25.
                    percent = 100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount();
                } else {
                    percent = 0.0;
                }

                if (status.isComplete()) {
                    Pair<Integer, String> progress = new Pair<>(100, "MAP");
                    onProgress.invoke(progress);
                    Logger2.d("MAPP", fileToDownload.nom + " downloaded");

                    OfflineMapService.writeMapParam(OfflineDownloadService.this.getApplicationContext(), fileToDownload.id, fileToDownload.nom);

                    offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
                } else if (status.getDownloadState() == OfflineRegion.STATE_ACTIVE && status.isRequiredResourceCountPrecise()) {
                    Logger2.d("MAPP", String.valueOf(status.getCompletedTileCount()));
                    Logger2.d("MAPP", String.valueOf(percent));

                    // Math.round returns a long, so toIntExact narrows it to the Integer the pair
                    // needs.
                    Integer roundedPercent = Math.toIntExact(Math.round(percent));
                    Pair<Integer, String> progressMap = new Pair<>(roundedPercent, "MAP");
                    onProgress.invoke(progressMap);
                } else {
                    Logger2.d("MAPP", "CRITICAL");
                    Logger2.d("MAPP", String.valueOf(status.isRequiredResourceCountPrecise()));
                    Logger2.d("MAPP", String.valueOf(status.isComplete()));
                }
            }

            @Override
            public void mapboxTileCountLimitExceeded(long limit) {
                Log.e("SERVICE", "limit exedeed, was " + limit);
                // Tile-limit and region errors take the same exception path as data failures,
                // which cancels both downloads.
                onException.accept(new OfflineDataException(ErrorType.TILES_LIMIT_ERROR, new Throwable("limit exedeed, was " + limit)));
            }

            @Override
            public void onError(OfflineRegionError error) {
                Log.e("SERVICE", error.getMessage());
                ErrorType.REGION_DOWNLOAD_ERROR.setSdkErrorMessage(error.getReason());
                onException.accept(new OfflineDataException(ErrorType.REGION_DOWNLOAD_ERROR, new Throwable(error.toString())));
            }

        });

        // Activation comes after setObserver so that status changes from the start of the download
        // reach the observer.
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
    }

    /**
     * Data phase order: clear leftovers, download the zip (0–33 DATA), unzip, parse places then
     * comments, clear the extracted files, then report 100 DATA. Only OfflineDataException is
     * routed to onException, and a failure skips the remaining steps.
     */
    private void downloadSpots(final ProgressListener onProgress, ValueConsumer onException) {
        try {
            this.cleanSuspiciousFiles();
            this.downloadZipFile(this.fileToDownload, onProgress);
            this.unzip();
            (new PlacesParser()).start(this.getApplicationContext(), onProgress);
            ProgressListener listener = onProgress;
            (new CommentParser()).start(this.getApplicationContext(), listener);
            this.cleanSuspiciousFiles();
            listener = onProgress;
            Pair<Integer, String> finished = new Pair<>(100, "DATA");
            listener.invoke(finished);
            Logger2.d("SERVICE LOG", "data finish ");
        } catch (OfflineDataException exception) {
            OfflineDataException error = exception;
            onException.accept(error);
        }

    }

    /**
     * Any IOException from the URL, the connection or the copy becomes DOWNLOAD_ZIP_ERROR, which
     * downloadSpots passes to sendException.
     */
    private void downloadZipFile(OfflineMapFile file, ProgressListener onProgress) {
        Logger2.d("SERVICE LOG", "Start zip download");
        try {
            URL url = new URL(file.url);
            Log.v("p4n", file.url);
            this.openConnection(url);
            this.copyZipFileByte(file, onProgress, url);
        } catch (IOException e) {
            Log.e("SERVICE", e.toString());
            throw new OfflineDataException(ErrorType.DOWNLOAD_ZIP_ERROR, e);
        }
    }

    private void doDeleteAllRegions() {
        OfflineMapService.deleteAllRegion(this.getBaseContext());
    }

    private void doStopSelfAfterException() {
        stopSelf();
    }

    /**
     * Deletes all existing offline regions first; when that is done, ServiceCallback kind 0 calls
     * doStartDataDownloadAfterDelete, which starts both downloads.
     */
    private void launchDownloads() {
        OfflineMapService.onDeleteAllRegion(getApplicationContext(), new ServiceCallback(this, 0));
    }

    /**
     * Returns the smaller value, for example lowest(40, 90) = 40; when the two are equal, second
     * is returned.
     */
    private Integer lowest(Integer first, Integer second) {
        Integer result = first;
        if (first < second) {
            result = first;
        } else {
            result = second;
        }

        return result;
    }

    private void openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();

        HttpURLConnection httpConnection = (HttpURLConnection) connection;
        httpConnection.setInstanceFollowRedirects(true);
        httpConnection.connect();
    }

    /**
     * Tells whether the pair repeats the stored percent of its phase, so unchanged values skip the
     * notification and LiveData updates; an unknown phase is never a duplicate.
     */
    private boolean progressIsDuplicate(Pair<Integer, String> pair) {
        boolean duplicate = true;
        String phase = pair.second;

        switch (phase) {
            case "MAP":
                duplicate = downLoadState.getMapPercent() == pair.first;
                return duplicate;

            case "DATA":
                duplicate = downLoadState.getDataPercent() == pair.first;
                return duplicate;

            default:
                return false;
        }

    }

    /**
     * Only the first failure while a download runs takes effect: it reports to Sentry, clears
     * fileBeingDownload so later calls do nothing, cancels both downloads, deletes regions on the
     * main thread, posts the exception, shows the error notification and stops the service 3
     * seconds later.
     */
    private void sendException(OfflineDataException exception) {
        Lock lock = this.exceptionLock;
        lock.lock();

        try {
            if (OfflineDownloadService.fileBeingDownload != null) {
                Sentry.captureException(exception);
                OfflineDownloadService.fileBeingDownload = null;
                this.cancelDownloads();
                (new Handler(Looper.getMainLooper())).post(new ServiceRunnable(this, 1));
                OfflineDownloadService.downloadException.postValue(exception);
                this.showErrorNotification();
                this.stopForeground(true);
                Executors.newSingleThreadScheduledExecutor().schedule(new ServiceRunnable(this, 2), (long) 3, TimeUnit.SECONDS);
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Ignores repeats, then updates the state, refreshes the notification and the LiveData, and
     * checks for completion, all under progressLock.
     */
    private void sendProgress(Pair<Integer, String> pair) {
        Lock lock = this.progressLock;
        lock.lock();

        try {
            if (!this.progressIsDuplicate(pair)) {
                this.updateState(pair);
                Pair current = pair;
                Logger2.d("OFFLINE", Thread.currentThread().getName());
                Logger2.d("SERVICE PERCENT", String.valueOf(current.first) + " From " + (String) current.second);
                DownLoadState state = this.downLoadState;
                Logger2.d("SERVICE PUBLISHED", state.getGlobalPercent() + " IS PUBLISHED, STATE is DATA : " + state.getDataPercent() + " Map : " + state.getMapPercent());
                this.updateNotificationProgress();
                this.updateAppProgress();
                checkIfDownloadIsFinished();
            }

        } finally {
            lock.unlock();
        }

    }

    /**
     * The error alert uses notification id 2, apart from the ongoing id 1, so it remains after
     * stopForeground(true) removes the progress notification. On API 33 and later nothing is
     * posted without the notification permission, 0 being PERMISSION_GRANTED.
     */
    private void showErrorNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "download_finish_channel");
        NotificationCompat.Builder configured = builder.
                setContentTitle(this.getString(R.string.app_name)).
                setContentText(this.getResources().getString(R.string.offline_data_download_failed_description)).
                setWhen(System.currentTimeMillis()).
                setAutoCancel(true).
                setContentTitle(this.getResources().getString(R.string.offline_data_download_failed_title)).
                setPriority(NotificationCompat.PRIORITY_MAX).
                setOnlyAlertOnce(true);

        configured.setSmallIcon(R.drawable.wild_logo_vector_offline_error);
        builder.setColor(ContextCompat.getColor(this.getApplicationContext(), 2131100696));
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        this.notificationManager.notify(2, builder.build());
    }

    /**
     * Same permission rule and id 2 as the error notification.
     */
    private void showFinishNotification(String fileName) {
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.getApplicationContext(), "download_finish_channel")).setContentTitle(this.getString(R.string.app_name)).setContentText(fileName + " download is finish !").setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle("Mode hors-ligne").setPriority(NotificationCompat.PRIORITY_MAX).setOnlyAlertOnce(true);
        builder.setSmallIcon(R.drawable.wild_logo_vector_offline);
        builder.setColor(this.getResources().getColor(R.color.green_offline));
        NotificationManagerCompat manager = this.notificationManager;

        manager.notify(2, builder.build());
    }

    /**
     * Extracts the zip into the database directory; any failure becomes UNZIP_ERROR.
     */
    private void unzip() {
        try {
            (new ZipExtractor(LocalFiles.DATABASE_PATH + ".zip", LocalFiles.DATABASE_DIRECTORY)).unzip();
        } catch (Exception e) {
            Log.e("SERVICE LOG", "unzip failed");
            throw new OfflineDataException(ErrorType.UNZIP_ERROR, new Throwable(e));
        }
    }

    private void updateAppProgress() {
        progress.postValue(this.downLoadState.getGlobalPercent());
    }

    private void updateNotificationProgress() {
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        this.notification.setProgress(100, downLoadState.getGlobalPercent(), false).setSubText(this.downLoadState.getGlobalPercent() + "%");

        NotificationManagerCompat manager = notificationManager;

        manager.notify(1, notification.build());
    }

    /**
     * Stores the percent of the pair's phase, then sets the global value to the minimum: with data
     * 40 and map 90 the global percent is 40. An unknown phase only recomputes the minimum.
     */
    private void updateState(Pair<Integer, String> pair) {
        String phase = pair.second;

        switch (phase) {
            case "MAP":
                downLoadState.setMapPercent(pair.first);
                break;
            case "DATA":
                downLoadState.setDataPercent(pair.first);
                break;
        }

        DownLoadState state = this.downLoadState;
        state.setGlobalPercent(this.lowest(downLoadState.getDataPercent(), this.downLoadState.getMapPercent()));
    }
}
