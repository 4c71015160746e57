/*
 * Manages offline map data. Static helpers delete or list regions held by the MapLibre
 * OfflineManager, wipe the local database directory, and store or read small JSON records through
 * ParamStorage: the downloaded map code and name, and the last place-update date. The shared
 * instance, created once by getShared, caches the offline zone list and app configuration, which
 * getListMapOffline replaces from ResourceRepository; until that completes, readers see an empty
 * list and a default AppConfig. Region deletion and the map record are linked: each deletion
 * clears the stored map code and name by writing empty strings.
 */
package fr.ralrofen.lorvalin.services.offline;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapperExtensions;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.SuspendCallBack;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;

public class MapOfflineService {

    private static MapOfflineService sharedService;
    public static MapOfflineService getShared(Context context){
        // The instance is created with the first Context passed; later calls return the same
        // instance regardless of their argument.
        if(sharedService == null){
            sharedService = new MapOfflineService(context);
        }
        return sharedService;
    }
    /**
     * Effacer toutes les régions téléchargées
     */
    public static void deleteAllRegion(Context context){
        // Listing is asynchronous, so this method returns before any region is deleted.
        OfflineManager.getInstance(context).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onError(String error) {
                Log.v("","");
            }
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                if (offlineRegions.length > 0) {
                    for (int i = 0; i < offlineRegions.length; i++) {
                        offlineRegions[i].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {
                                // The record is cleared after each successful deletion, so with
                                // three regions it is written three times; a failed deletion
                                // leaves it as is unless another deletion succeeds.
                                MapOfflineService.writeMapParam(context,"","");
                                Log.v("p4n","REGION DELETE");
                            }
                            @Override
                            public void onError(String error) {
                                Log.v("p4n","REGION DELETE");
                            }
                        });
                    }
                }else {
                    // With no regions, the record is still cleared.
                    MapOfflineService.writeMapParam(context,"","");
                }
            }
        });
    }
    /**
     * Performs the same deletion as deleteAllRegion, but calls callback once after every region
     * has reported success or error. If listing fails, only a log line is written and callback is
     * not called.
     */
    public static void onDeleteAllRegion(Context context,ValueConsumer<Void> callback){
        OfflineManager.getInstance(context).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onError(String error) {
                Log.v("","");
            }
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                if (offlineRegions.length > 0) {
                    // A one-element array lets the anonymous callbacks decrement a shared count;
                    // with 3 regions, the third report brings it from 1 to 0 and fires callback.
                    final int[] remaining = {offlineRegions.length};
                    for (int i = 0; i < offlineRegions.length; i++) {
                        offlineRegions[i].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {
                                MapOfflineService.writeMapParam(context,"","");
                                Log.v("p4n","REGION DELETE");
                                if (--remaining[0] == 0) {
                                    callback.accept(null);
                                }
                            }
                            @Override
                            public void onError(String error) {
                                Log.v("p4n","REGION DELETE");
                                if (--remaining[0] == 0) {
                                    callback.accept(null);
                                }
                            }
                        });
                    }
                }else {
                    MapOfflineService.writeMapParam(context,"","");
                    callback.accept(null);
                }
            }
        });
    }
    /**
     * Obtention de la liste de toutes les régions Téléchargées
     */
    public static void checkAllRegion(Context context){
        // Only logs how many regions exist; nothing is returned.
        OfflineManager.getInstance(context).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onError(String error) {
                Log.v("","");
            }
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                Log.v("p4n","REGION LIST SIZE: " + offlineRegions.length);
                if (offlineRegions.length != 0) {
                    for (int i = 0; i < offlineRegions.length; i++) {
                        OfflineRegion offlineRegion = offlineRegions[i];
                    }
                }
            }
        });
    }
    /**
     * réinitialiser tous les fichiers de base de données locaux
     */
    public static void resetLocalFiles() {
        // listFiles returns null when the path is not a readable directory, hence the early
        // return.
        File[] files = new File(OfflineDataBaseFile.getQuery().getPathDirectory()).listFiles();
        if (files == null) {
            return;
        }
        for(File f: files){
            f.delete();
        }
    }
    /**
     * Sauvegarde le nom de la carte et l'id de la carte téléchargée
     */
    public static void writeMapParam(Context context, String pCode, String pTitre) {
        // The record is stored as {"map": code, "map_name": title}, and passing empty strings is
        // how region deletion clears it. A JSONException is ignored, so the write still happens
        // with whatever keys were put.
        JSONObject o = new JSONObject();
        try {
            o.put("map", pCode);
            o.put("map_name", pTitre);
        } catch (JSONException e) {}
        ParamStorage.writeParam(context, o, "mapDownloaded.json");
    }

    /**
     * Lecture de l'id de la carte téléchargée
     */
    public static String readMapParam(Context context) {
        // Returns an empty string when the key is missing, holds JSON null, or reading throws.
        String lCode = "";
        try {
            JSONObject o = ParamStorage.readParam(context, "mapDownloaded.json");
            if (!o.isNull("map")) lCode = o.getString("map");
        } catch (Exception e) {}
        return lCode;
    }
    public static void deleteDateLastMajParam(Context context) {
        JSONObject o = new JSONObject();
        // Writes an object whose only key holds an empty date.
        try {o.put("date_maj_lieu", "");
        } catch (JSONException e) {}
        ParamStorage.writeParam(context, o, "preparationvoyage.json");
    }
    public static void writeDateLastMajParam(Context context) {
        JSONObject o = new JSONObject();
        // Uses today's date, formatted with the pattern from R.string.date_ddMMyyyy.
        try {o.put("date_maj_lieu", new SimpleDateFormat(context.getResources().getString(R.string.date_ddMMyyyy)).format( new Date()));} catch (JSONException e) {}
        ParamStorage.writeParam(context, o, "preparationvoyage.json");
    }
    public static String readDateLastMaj(Context context) {
        // Uses the same empty-string fallback as readMapParam, for the date written by
        // writeDateLastMajParam.
        String lCode = "";
        try {
            JSONObject o = ParamStorage.readParam(context, "preparationvoyage.json");
            if (!o.isNull("date_maj_lieu")) lCode = o.getString("date_maj_lieu");
        } catch (Exception e) {}
        return lCode;
    }
    public static String readMapParamName(Context context) {
        String lCode = "";
        try {
            JSONObject o = ParamStorage.readParam(context, "mapDownloaded.json");
            // Title counterpart of readMapParam, reading the same file.
            if (!o.isNull("map_name")) lCode = o.getString("map_name");
        } catch (Exception e) {}
        return lCode;
    }
    /*
     * Convertir en objet préférence OfflineMap
     */
    public static OfflineMapPreference getOfflineMapPreference(Context context) {
        String lCK = "";
        String lTitre = "";
        String lDate = "";
        try {
            // Reads all three values from mapSatellite.json; any missing value stays an empty
            // string.
            JSONObject o = ParamStorage.readParam(context, "mapSatellite.json");
            if (!o.isNull("date_maj_lieu")) lDate = o.getString("date_maj_lieu");
            // In this nested try, a failure reading the name or code keeps the date already read,
            // while a failure on the date skips both.
            try {
                if (!o.isNull("map_name")) lTitre = o.getString("map_name");
                if (!o.isNull("map")) lCK = o.getString("map");
            } catch (Exception e) {}
        } catch (Exception e) {}
        // The argument order is title, code, date.
        return new OfflineMapPreference(lTitre, lCK, lDate);
    }

    // --------------------------------------------------------------------------------------

    private static Context mContext;
    public List<OfflineMapFile> mapOfflines;
    public AppConfig appConfig;

    public MapOfflineService(Context context) {
        // The Context is stored in a static field, shared by every instance.
        mContext = context;
        mapOfflines = new ArrayList<>();
        // These defaults are exposed until getListMapOffline completes.
        appConfig = new AppConfig();
    }
    /** The offline zone of this id in the list, or null. */
    public OfflineMapFile fileWithID(String id) {
        // Linear scan returning the first zone whose id equals the argument.
        for (OfflineMapFile file : mapOfflines) {
            if (file.id.equals(id)) return file;
        }
        return null;
    }

    public void getListMapOffline(Activity activity){
        SuspendCallBack callBack = new SuspendCallBack<OfflineConfig, LegacyErrorMessage>(activity,true) {
            @Override
            public void onFailure(ResultWrapper.Failure<LegacyErrorMessage> failure) {
                // Errors are shown only while the activity is neither finishing nor destroyed.
                if(activity != null){
                    if (!activity.isFinishing() && !activity.isDestroyed()){
                        String erroMessage = ResultWrapperExtensions.message(failure);
                        Result.showErrorFromShared(erroMessage,activity,null);
                    }
                }
            }

            @Override
            public void onCompletion(ResultWrapper.Success<OfflineConfig> success) {
                // Both fields are replaced only when a value arrives; a null value keeps the
                // previous list and configuration.
                if(success.getValue() != null){
                    OfflineConfig config = success.getValue();
                    appConfig = SharedHelper.appConfigFromShared(config.getAppFeatures());
                    mapOfflines = SharedHelper.offlinesZonesFromShared(config.getZones());
                }
            }
        };
        // Starts the request with the callback wrapped by JavaAsyncWrapper; results arrive only
        // through onCompletion or onFailure.
        ResourceRepository.Companion.instance().getOfflineConfig(JavaAsyncWrapper.Companion.call(callBack));
    }
}
