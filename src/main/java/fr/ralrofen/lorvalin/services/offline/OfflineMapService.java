/*
 * Coordinates offline maps in three ways. It tracks the downloaded map in small JSON parameter
 * files through ParamStorage. It deletes MapLibre offline regions and clears that record
 * afterwards. It fetches the list of offline zones and app features from the shared
 * ResourceRepository into a lazily created shared instance. Availability checks read the stored
 * map name back: readMapParam returning a non-empty value is what isProOfflineAvailable treats as
 * "a map is downloaded". Deletion resets it by writing empty values through writeMapParam. Every
 * reader swallows errors and falls back to an empty string, so callers never see an exception from
 * missing or malformed files.
 */
package fr.ralrofen.lorvalin.services.offline;


import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppFeatures;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.commons.FavoriteMapper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ParamStorage;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;

import fr.ralrofen.lorvalin.ui.FragmentFactory;

public class OfflineMapService {

    /**
     * Created on the first getShared() call, and the same instance is handed out afterwards.
     */
    private static OfflineMapService sharedService = null;

    /**
     * Starts empty and is replaced only when getListMapOffline completes with a non-null value.
     */
    public List<OfflineMapFile> mapOfflines = new ArrayList();
    public AppFeatures appFeatures;

    // ====================================================================================
    // GETTERS / INIT

    public static OfflineMapService getShared() {

        if (OfflineMapService.sharedService == null) {
            OfflineMapService.sharedService = new OfflineMapService();
        }

        return OfflineMapService.sharedService;
    }

    // ====================================================================================
    // STATIC METHODE

    public static boolean isProOfflineAvailable(Activity activity) {

        // Both conditions are required: a user with pro access but no recorded map, or a recorded
        // map without pro access, yields false.
        return SessionManager.Companion.userCanAccessPro() &&
                      !OfflineMapService.readMapParam(activity).isEmpty();
    }

    /**
     * Returns false only when the device is offline and no pro offline map is available, after
     * pushing a new fragment onto the activity. In every other combination it returns true without
     * any UI change.
     */
    public static boolean isProOfflineAvailableWithPopUp(MainActivity activity) {

        boolean init;

        if (!BF_InternetEnableService.isOnline(activity) && !OfflineMapService.isProOfflineAvailable(activity)) {
            activity.loadFragment(new FragmentTransition(FragmentTransition.ADD, new FragmentFactory()));
            init = false;
        } else {
            init = true;
        }

        return init;
    }

    /**
     * Asynchronously deletes every MapLibre offline region and clears the stored map record. It
     * gives callers no completion signal; use onDeleteAllRegion to be notified.
     */
    public static void deleteAllRegion(final Context context) {

        OfflineManager.getInstance(context).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                int i;
                // The record is cleared after each successful region deletion, and once directly
                // when there are no regions. A failed deletion only logs and leaves the record as
                // it was.
                if (offlineRegions.length > 0) {
                    for (i = 0; i < offlineRegions.length; i++) {
                        offlineRegions[i].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {
                                OfflineMapService.writeMapParam(context, "", "");
                                Log.v("p4n", "REGION DELETE");

                            }

                            @Override
                            public void onError(String error) {
                                Log.v("p4n", "REGION DELETE");

                            }
                        });
                    }
                } else {
                    // no regions in offline manager
                    OfflineMapService.writeMapParam(context, "", "");
                }
            }

            @Override
            public void onError(String error) {

                Log.v("", "");
            }
        });
    }

    /**
     * Same deletion as deleteAllRegion, but invokes callback with null exactly once, after every
     * region has reported back.
     */
    public static void onDeleteAllRegion(final Context context, final ValueConsumer callback) {

        OfflineManager.getInstance(context).listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                int i;
                if (offlineRegions.length > 0) {
                    // A one-element array lets the anonymous callbacks decrement a shared counter
                    // despite the capture rule for effectively final locals. With 3 regions, the
                    // third onDelete or onError brings it to 0 and fires the callback.
                    final int[] pending = {offlineRegions.length};
                    for (i = 0; i < offlineRegions.length; i++) {
                        offlineRegions[i].delete(new OfflineRegion.OfflineRegionDeleteCallback() {
                            @Override
                            public void onDelete() {
                                OfflineMapService.writeMapParam(context, "", "");
                                Log.v("p4n", "REGION DELETE");
                                if (--pending[0] == 0) {
                                    callback.accept(null);
                                }

                            }

                            @Override
                            public void onError(String error) {
                                Log.v("p4n", "REGION DELETE");
                                // Errors count toward completion as well, so one failing region
                                // does not stop the callback from firing.
                                if (--pending[0] == 0) {
                                    callback.accept(null);
                                }

                            }
                        });
                    }
                } else {
                    // no regions in offline manager
                    OfflineMapService.writeMapParam(context, "", "");
                    // With no regions there is nothing to wait for, so completion is reported
                    // immediately.
                    callback.accept(null);
                }
            }

            @Override
            public void onError(String error) {

                Log.v("", "");
            }
        });
    }

    /**
     * Overwrites mapDownloaded.json with both keys. Passing empty strings is how the deletion
     * paths mark that no map is downloaded.
     */
    public static void writeMapParam(Context cc, String map, String mapName) {

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("map", map);
            jsonParam.put("map_name", mapName);
        } catch (JSONException e) {
        }

        // Saves file
        ParamStorage.writeParam(cc, jsonParam, "mapDownloaded.json");
    }

    /**
     * Returns the stored map value, or "" when the file cannot be read, the key is absent or null,
     * or any exception occurs.
     */
    public static String readMapParam(Context cc) {

        String map = "";
        try {
            JSONObject jsonParam = ParamStorage.readParam(cc, "mapDownloaded.json");

            if (!jsonParam.isNull("map"))
                map = jsonParam.getString("map");

        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Same fallback rules as readMapParam, applied to the map_name key of the same file.
     */
    public static String readMapParamName(Context cc) {

        String map = "";
        try {
            JSONObject jsonParam = ParamStorage.readParam(cc, "mapDownloaded.json");

            if (!jsonParam.isNull("map_name"))
                map = jsonParam.getString("map_name");

        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Reads from preparationvoyage.json, not from the map file, and returns "" on any failure or a
     * null key.
     */
    public static String readDateLastMaj(Context cc) {

        String dateMaj = "";
        try {
            JSONObject jsonParam = ParamStorage.readParam(cc, "preparationvoyage.json");

            if (!jsonParam.isNull("date_maj_lieu"))
                dateMaj = jsonParam.getString("date_maj_lieu");

        } catch (Exception e) {
        }
        return dateMaj;
    }

    /**
     * Reads three keys from mapSatellite.json, each independently defaulting to "". An exception
     * midway keeps the values already read and the defaults for the rest.
     */
    public static OfflineMapPreference getOfflineMapPreference(Context cc) {

        String map = "";
        String mapName = "";
        String dateMajLieu = "";
        try {
            JSONObject jsonParam = ParamStorage.readParam(cc, "mapSatellite.json");

            if (!jsonParam.isNull("date_maj_lieu"))
                dateMajLieu = jsonParam.getString("date_maj_lieu");

            if (!jsonParam.isNull("map_name"))
                mapName = jsonParam.getString("map_name");

            if (!jsonParam.isNull("map"))
                map = jsonParam.getString("map");

        } catch (Exception e) {
        }

        // Argument order is name, map, date, which differs from the order the keys are read.
        return new OfflineMapPreference(mapName,map,dateMajLieu);
    }

    public void getListMapOffline(Activity activity) {

        // The request is asynchronous, so the fields are updated only after this method has
        // returned.
        ResourceRepository.Companion.instance().getOfflineConfig (
                ResultCallback.Companion.call(new LoadingCallback(activity, true)  {

                    @Override
                    public void onCompletion(ApiResult.Success result) {

                        // A success with a null value leaves both appFeatures and mapOfflines
                        // unchanged.
                        if(result.getValue() != null) {

                            OfflineConfig offlineConfig = (OfflineConfig) result.getValue();
                            appFeatures = offlineConfig.getAppFeatures();
                            mapOfflines = FavoriteMapper.offlinesZonesFromShared(offlineConfig.getZones());
                        }
                    }

                    @Override
                    public void onFailure(ApiResult.Failure failure) {

                        // The error is shown only if the activity is still alive, because the
                        // response may arrive after it has been finished or destroyed.
                        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){

                            Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
                        }
                    }
                }));
    }

}
