package fr.ralrofen.lorvalin.datamodel;

import helpers.StringUtils;

import android.content.Context;
import android.os.AsyncTask;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.template.PN_ProgressNotification;
import fr.ralrofen.lorvalin.services.OfflineReviewSync;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.provider.PlacesLoader;
import fr.ralrofen.lorvalin.tools.OfflineMapDownloader;
import fr.ralrofen.lorvalin.tools.StorageInitializer;

import java.io.File;
import java.io.IOException;

public class OfflineDataBaseFile {

    public OfflineMapDownloader dl;

    public String filename = "database";
    public String lieuxfilename = "lieux.json";
    public String commentairefilename = "commentaires.json";

    public boolean sdStorage = false;

    private static OfflineDataBaseFile singleton;

    public OfflineDataBaseFile() {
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
        dl.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, map);
    }

    public void finish() {
        Logger2.d("FINISHD", "data finish ");
        double progress = 100;
        GDNotificationService.notify("downloadFinish", new PN_ProgressNotification("data", progress));
    }

    public String getPath() {
        if (sdStorage) {
            return StorageInitializer.SDCARDSTORAGE + "/map/" + filename;
        } else {
            return StorageInitializer.HOMESTORAGE + "/map/" + filename;
        }
    }

    public String getPathDirectory() {
        if (sdStorage) {
            return StringUtils.concat(new StringBuilder(), StorageInitializer.SDCARDSTORAGE, "/map/");
        } else {
            return StringUtils.concat(new StringBuilder(), StorageInitializer.HOMESTORAGE, "/map/");
        }
    }

    public String getLieuxPath() {
        if (sdStorage) {
            return StorageInitializer.SDCARDSTORAGE + "/map/" + lieuxfilename;
        } else {
            return StorageInitializer.HOMESTORAGE + "/map/" + lieuxfilename;
        }
    }

    public String getCommentairesPath() {
        if (sdStorage) {
            return StorageInitializer.SDCARDSTORAGE + "/map/" + commentairefilename;
        } else {
            return StorageInitializer.HOMESTORAGE + "/map/" + commentairefilename;
        }
    }


    public void loadLieux(Context ctx) {
        try {
            LorvalinDatabase.getLorvalinBD_Interaction(ctx).getLieuSelectionId();
            LorvalinDatabase.getLorvalinBD_Interaction(ctx).removeAllAsset();

            PlacesLoader placesLoader = new PlacesLoader(ctx);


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

    public void supprimer() {
        File file = new File(getPath());
        if (file.exists()) {
            file.delete();
        }
    }


}
