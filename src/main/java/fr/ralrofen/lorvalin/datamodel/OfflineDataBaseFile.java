/*
 * Keeps one shared descriptor for the offline data package and builds every path for it under one
 * "/map/" folder, picking SD-card or home storage from `sdStorage`. The constructor makes sure a
 * ".zip" file exists at the package path. `download` hands the work to an `OfflineMapDownloader`,
 * which is given this object and can then call `finish`, `loadLieux` or `loadCommentaires`. Each
 * loader clears its table before it refills it from offline sources.
 */
package fr.ralrofen.lorvalin.datamodel;


import android.content.Context;
import android.os.AsyncTask;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.template.PN_ProgressNotification;
import fr.ralrofen.lorvalin.services.OfflineReviewSync;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.provider.OfflineLieuProvider;
import fr.ralrofen.lorvalin.tools.OfflineMapDownloader;
import fr.ralrofen.lorvalin.tools.SdCard;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OfflineDataBaseFile {

    /**
     * Holds only the most recent download task, so `cancel` can stop only that one.
     */
    public OfflineMapDownloader dl;

    public String filename = "database";
    public String lieuxfilename = "lieux.json";
    public String commentairefilename = "commentaires.json";

    /**
     * Chooses the storage root for all four path getters; changing it moves every path at once.
     */
    public boolean sdStorage = false;

    private static OfflineDataBaseFile singleton;

    public OfflineDataBaseFile() {
        // The constructor runs before any caller can set `sdStorage`, so this ".zip" always goes
        // to home storage.
        File file = new File(getPath() + ".zip");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger2.d("HERE", "file not created");
                Logger2.d("HERE", e.getMessage());
            }
        }
    }


    /**
     * Lazy and unsynchronized: the first call creates the instance, and later calls return that
     * same instance.
     */
    public static OfflineDataBaseFile getQuery() {
        if (singleton == null) {
            singleton = new OfflineDataBaseFile();
        }
        return singleton;
    }

    public void cancel() {
        if (dl != null) {
            dl.cancel(true);
        }
    }

    public void download(Context context, OfflineMapFile map) {
        dl = new OfflineMapDownloader(context, this);
        // On the serial executor, a second download waits until the first one finishes instead of
        // running beside it.
        dl.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, map);
    }

    public void finish() {
        Logger2.d("FINISHD", "data finish ");
        // A fixed 100 reports completion on the shared "downloadFinish" channel.
        double progress = 100;
        GDNotificationService.notify("downloadFinish", new PN_ProgressNotification("data", progress));
    }

    public String getPath() {
        if (sdStorage) {
            return SdCard.SDCARDSTORAGE + "/map/" + filename;
        } else {
            return SdCard.HOMESTORAGE + "/map/" + filename;
        }
    }

    public String getPathDirectory() {
        if (sdStorage) {
            return SdCard.SDCARDSTORAGE + "/map/";
        } else {
            return SdCard.HOMESTORAGE + "/map/";
        }
    }

    public String getLieuxPath() {
        if (sdStorage) {
            return SdCard.SDCARDSTORAGE + "/map/" + lieuxfilename;
        } else {
            return SdCard.HOMESTORAGE + "/map/" + lieuxfilename;
        }
    }

    public String getCommentairesPath() {
        if (sdStorage) {
            return SdCard.SDCARDSTORAGE + "/map/" + commentairefilename;
        } else {
            return SdCard.HOMESTORAGE + "/map/" + commentairefilename;
        }
    }


    public void loadLieux(Context ctx) {
        try {
            // The selected place ids are read before the assets are cleared, so the loader gets
            // the ids as they were before removal.
            List<String> selection = LorvalinDatabase.getLorvalinBD_Interaction(ctx).getLieuSelectionId();
            LorvalinDatabase.getLorvalinBD_Interaction(ctx).removeAllAsset();

            OfflineLieuProvider placesLoader = new OfflineLieuProvider(ctx, selection);


            placesLoader.loadAlll(ctx, this);

        } catch (Exception e) {
        }
    }

    public void loadCommentaires(Context ctx) {
        try {
            LorvalinDatabase.getLorvalinBD_Interaction(ctx).removeAllCommentaire();
            OfflineReviewSync.getCommentairesAlll(ctx, this);
        } catch (Exception e) {
        }

    }

    /**
     * Deletes only the file at `getPath()`, which has no ".zip" suffix.
     */
    public void supprimer() {
        File file = new File(getPath());
        if (file.exists()) {
            file.delete();
        }
    }


}
