/*
 * Gives the app one access point to favorite folders, and forwards most queries and changes to the
 * shared FavoriteFolderManager and repositories after converting Lieu objects to shared Place
 * objects. Asynchronous calls report back through LoadingCallback or through success continuations
 * built by DependencyInjector. Loading a folder's places caches them in memory and in the local
 * database. Folders and pending folder changes can be written as JSON through ParamStorage, and
 * init reads back the folder.json file that saveFoldersLocally writes. Static helpers compute the
 * centre and the bounding boxes of a list of places.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alnoria.toolkit.map.BFLatLngBounds;
import com.alnoria.toolkit.map.BFMapPoint;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import app.model.Place;

import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.FavoriteMapper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteFolders {

    /**
     * Holds the places from the last successful getPlacesOfFolder call, or whatever
     * setPlacesLoadedFromFolder stored last; starts empty.
     */
    private List<Lieu> placesLoadedFromFolder = new ArrayList<>();
    /**
     * Holds the placeholder folder added by getInstance until init replaces the whole list with
     * the folders parsed from folder.json.
     */
    private List<FavoriteFolder> currentfolders= new ArrayList<>();

    private static FavoriteFolders INSTANCE ;

    /**
     * Asks the shared repository to clear every favorite folder. The callback has no activity and
     * logs on success. It returns early on a failure whose message contains No data found.
     */
    public static void clearFolders() {
        LoadingCallback callback =
                new LoadingCallback(null, false) {
                    @Override
                    public void onCompletion(ApiResult.Success success) {
                        Logger2.d("DependencyInjector", "Async call from default Continuation succeeded");
                    }

                    @Override
                    public void onFailure(ApiResult.Failure failure) {
                        if (FailureMessageMapper.message(failure).contains("No data found"))
                            return;
                    }
                };
        FavoriteFolderRepository
                .Companion.instance()
                .clearFavoriteFolders(ResultCallback.Companion.call(callback));
    }

    public static boolean existInFolders(String id_lieu){
       return FavoriteFolderManager.Companion.existInFolders(id_lieu);
    }

    public static boolean folderExist(String id_folder){
       return FavoriteFolderManager.Companion.folderExists(id_folder);
    }

    /**
     * Builds one JSON object keyed by each folder's global id, with its place ids joined by
     * commas. For example, global id 7 with ids 12 and 34 becomes {"7":{"id_lieux":"12,34",...}}.
     * On a JSONException the partly filled object is dropped and an empty one is returned.
     */
    private JSONObject folderToJson(List<FavoriteFolder> folders){
        JSONObject res_=new JSONObject();
        try {
            JSONObject res=new JSONObject();
            for (FavoriteFolder f : folders) {
                JSONObject tmpjsonObject = new JSONObject();
                tmpjsonObject.put("id_lieux", TextUtils.join(",", f.getIdLieux()));
                tmpjsonObject.put("size_max", f.getLimit());
                tmpjsonObject.put("name", f.getName());
                tmpjsonObject.put("icon", f.getIcon());
                res.put(String.valueOf(f.getGlobalId()),tmpjsonObject);
            }
            return res;
        }catch(JSONException e){
            Log.e("p4n", "getJSONSynchro: ");
        }
        return res_;

    }

    /**
     * Uses the same layout as folderToJson, but each entry keyed by global id holds comma-joined
     * ids under id_lieux_add and id_lieux_supp. On a JSONException an empty object is returned.
     */
    private static JSONObject foldersDiffToJson(List<FavoriteFolderChanges> foldersdiffNew){
        JSONObject res_=new JSONObject();
        try {
            JSONObject res=new JSONObject();
            for (FavoriteFolderChanges f : foldersdiffNew) {
                JSONObject tmpjsonObject = new JSONObject();
                tmpjsonObject.put("id_lieux_add", TextUtils.join(",", f.getIdLieuxToAdd()));
                tmpjsonObject.put("id_lieux_supp", TextUtils.join(",", f.getIdLieuxToDelete()));
                // Each change must carry a non-null global id, because toString is called on it
                // directly.
                res.put(f.getGlobalId().toString(),tmpjsonObject);
            }
            return res;
        }catch(JSONException e){
            Log.e("p4n", "getJSONSynchro: ");
        }
        return res_;

    }

    /**
     * Maps an empty folder id from the manager to "0". The manager must not return null here,
     * since isEmpty is called on its result.
     */
    public static String getFolderIdOfLieu(Lieu lieu) {
        String res = FavoriteFolderManager.Companion.getFolderId(lieu.getIdentifier());
        if (res.isEmpty()) {return "0"; }
        return res;
    }

    public static String getIconOfFolder(String id_folder) {
        return FavoriteFolderManager.Companion.getFolderIcon(id_folder);
    }

    /**
     * Creates the singleton on first use. The fresh instance's folder list is always empty at that
     * point, so it is seeded with a placeholder named selection with a star icon. Later calls
     * return the same instance untouched.
     */
    public static FavoriteFolders getInstance(){
        if (FavoriteFolders.INSTANCE == null) {
            FavoriteFolders.INSTANCE = new FavoriteFolders();
            if (FavoriteFolders.INSTANCE.currentfolders.isEmpty()){
                FavoriteFolder myselection= new FavoriteFolder();
                myselection.setName("selection");
                myselection.setIcon("⭐");
                FavoriteFolders.INSTANCE.currentfolders.add(myselection);
            }
        }
        return FavoriteFolders.INSTANCE;
    }

    public static String getNameOfFolder(String id_folder) {
        return FavoriteFolderManager.Companion.getFolderName(id_folder);
    }

    /**
     * Averages latitudes and longitudes separately: places at (10, 20) and (12, 24) give (11, 22).
     * An empty list divides 0.0 by 0, which gives NaN for both coordinates.
     */
    public static BFMapPoint getSelectionCenter(List<Lieu> lieux){
        Double avglat=0.0;
        Double avglong=0.0;
        for (Lieu l :lieux) {
            avglat+= l.latitude;
            avglong+= l.longitude;
        }
        avglat = avglat/lieux.size();
        avglong = avglong/lieux.size();
        return new BFMapPoint(avglat, avglong);
    }

    /**
     * Widens the bounding box by 1 degree of latitude and 2 of longitude on each side. The ±200
     * starting values lie outside valid coordinates, so the first place replaces them. Latitudes
     * 10 and 12 with longitudes 20 and 24 give northeast (13, 26) and southwest (9, 18).
     */
    public static BFLatLngBounds getSelectionLatLng(List<Lieu> lieux){
        Double NE_lat = -200.0;
        Double SW_lat = 200.0;
        Double NE_long = -200.0;
        Double SW_long = 200.0;
        for (Lieu l :lieux) {
            NE_lat = Math.max(NE_lat,l.latitude);
            SW_lat = Math.min(SW_lat,l.latitude);
            NE_long = Math.max(NE_long,l.longitude);
            SW_long = Math.min(SW_long,l.longitude);
        }
        BFMapPoint northeast = new BFMapPoint(NE_lat+1,NE_long+2);
        BFMapPoint southwest = new BFMapPoint(SW_lat-1,SW_long-2);
        return new BFLatLngBounds(northeast, southwest);
    }

    /**
     * Runs the same min/max scan without padding, so a single place yields a box whose two corners
     * coincide.
     */
    public static BFLatLngBounds getTightSelectionLatLng(List<Lieu> lieux){
        Double NE_lat = -200.0;
        Double SW_lat = 200.0;
        Double NE_long = -200.0;
        Double SW_long = 200.0;
        for (Lieu l :lieux) {
            NE_lat = Math.max(NE_lat,l.latitude);
            SW_lat = Math.min(SW_lat,l.latitude);
            NE_long = Math.max(NE_long,l.longitude);
            SW_long = Math.min(SW_long,l.longitude);
        }
        BFMapPoint northeast = new BFMapPoint(NE_lat,NE_long);
        BFMapPoint southwest = new BFMapPoint(SW_lat,SW_long);
        return new BFLatLngBounds(northeast, southwest);
    }

    /**
     * Reverses folderToJson. Every key except the literal string null becomes a folder whose
     * global id is the key parsed as an integer, and the icon is read only when present. A null
     * argument or any JSONException returns an empty list, which discards folders already parsed.
     * A non-numeric key throws NumberFormatException, which is not caught here.
     */
    private List<FavoriteFolder> jsonToFolder(JSONObject myjsonObject){
        List<FavoriteFolder> res = new ArrayList<>();
        if(myjsonObject!=null){
            try{
                Iterator<String> keys = myjsonObject.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    if(!(key.equals("null"))) {
                        JSONObject oneTest = myjsonObject.getJSONObject(key);
                        FavoriteFolder f = new FavoriteFolder();

                        if(!oneTest.isNull("icon")) {
                            f.setIcon(oneTest.getString("icon"));
                        }
                        // An empty id_lieux string splits into a one-element list holding an empty
                        // string, not an empty list.
                        f.setIdLieux(new ArrayList<String>(Arrays.asList(oneTest.getString("id_lieux").split(","))));
                        f.setName(oneTest.getString("name"));
                        f.setLimit(oneTest.getInt("size_max"));
                        f.setGlobalId(Integer.valueOf(key));
                        res.add(f);
                    }
                }
                return res;
            } catch (JSONException e){
                System.out.println();
            }
        }
        return new ArrayList<>();
    }

    /* On enregistre localement le dossier actuellement affiché */
    private static void saveCurrentFoldersToDatabase(List<Lieu> lieux, String id_dossier, Context context) {
        LorvalinDatabase pdb = LorvalinDatabase.getLorvalinBD_Interaction(context);
        pdb.addLieuSelectionListe(lieux, id_dossier);
    }

    /**
     * Converts the place to the shared type and asks the manager to add it to the folder whose
     * global id is passed as a string. callback.consume runs only on success.
     */
    public void addLieuToFolder(Lieu lieu, Integer globalId, CallBack callback) {
        Place lieuPlace  = LieuPlaceMapper.lieuToSharedType(lieu);
        FavoriteFolderManager.Companion.addFavoriteToFolder(lieuPlace, globalId.toString(), DependencyInjector.injectContinuationOnSuccess(callback::consume));
    }

    /**
     * Rebuilds the list on every call from the manager's in-memory folders, mapped to the app's
     * type. It does not read the currentfolders field.
     */
    public List<FavoriteFolder> getCurrentfolders() {
        List<app.model.FavoriteFolder> folders = FavoriteFolderManager.Companion.getHeapFolders();
        return FavoriteMapper.favoriteFoldersFromShared(folders);
    }

    public Integer getFavoriteLimit() {
        return FavoriteFolderManager.Companion.getFavoriteLimit();
    }

    public List<String> getFavoritesId() {
        return FavoriteFolderManager.Companion.getDefaultFolderIds();
    }

    /**
     * Falls back to a placeholder with the requested id, the name selection, the star icon, 0 and
     * an empty id list, so this method never returns null.
     */
    public app.model.FavoriteFolder getFolderbyId(String idFolder) {
        app.model.FavoriteFolder folder = FavoriteFolderManager.Companion.getFolderById(idFolder);
        if (folder != null) {
            return folder;
        }
        List<String> emptyList = new ArrayList<>();
        return new app.model.FavoriteFolder(idFolder,"selection","⭐", 0, emptyList);
    }

    public String getPinIcon(Lieu lieu) {
        Place lieuPlace  = LieuPlaceMapper.lieuToSharedType(lieu);
        return FavoriteFolderManager.Companion.getPinIcon(lieuPlace);
    }

    public List<Lieu> getPlacesLoadedFromFolder() {
        return placesLoadedFromFolder;
    }

    /**
     * On success, converts the places, caches them, saves them under the folder id and only then
     * passes them to consumer, so the consumer already sees the cache filled. A null value skips
     * all of this, and consumer is not called. Failures are shown on the activity.
     */
    public void getPlacesOfFolder(String folderId, Activity activity, ValueConsumer consumer) {

        LoadingCallback callback =
                new LoadingCallback(activity, true) {
                    @Override
                    public void onCompletion(ApiResult.Success success) {
                        List<Place> sharedPlaces = (List<Place>) success.getValue();
                        if (sharedPlaces != null) {
                            List<Lieu> heapLieux = LieuPlaceMapper.lieuxFromSharedType(sharedPlaces);
                            placesLoadedFromFolder = heapLieux;
                            saveCurrentFoldersToDatabase(heapLieux,folderId,activity);
                            consumer.accept(heapLieux);
                        }
                    }

                    @Override
                    public void onFailure(ApiResult.Failure failure) {
                        Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
                    }
                };
        PlaceRepository
                .Companion.instance()
                .fromFolder(folderId, ResultCallback.Companion.call(callback));
    }
    /**
     * Replaces currentfolders, placeholder included, with the folders parsed from folder.json. If
     * readParam yields null, the list becomes empty.
     */
    public void init(Activity activity){
        JSONObject folderJson = ParamStorage.readParam(activity, "folder.json");
        this.currentfolders=jsonToFolder(folderJson);
    }

    /**
     * Works like addLieuToFolder, but asks the manager to move the favorite into the target
     * folder.
     */
    public void moveFavoriteToFolder(Lieu lieu, Integer globalId, CallBack callback) {
        Place lieuPlace  = LieuPlaceMapper.lieuToSharedType(lieu);
        FavoriteFolderManager.Companion.moveFavoriteToFolder(lieuPlace, globalId.toString(), DependencyInjector.injectContinuationOnSuccess(callback::consume));
    }

    /**
     * Passes no folder id, so the manager removes the favorite from whatever folder holds it.
     */
    public void removeLieuFromFolder(Lieu lieu, CallBack callback) {
        Place lieuPlace  = LieuPlaceMapper.lieuToSharedType(lieu);
        FavoriteFolderManager.Companion.deleteFavoriteFromFolder(lieuPlace, DependencyInjector.injectContinuationOnSuccess(callback));
    }

    /**
     * Writes folderDiff.json in the layout built by foldersDiffToJson.
     */
    public void saveFoldersDiffLocally(Context context, List<FavoriteFolderChanges> foldersdiffNew){
        JSONObject jsonFolderDiff = foldersDiffToJson(foldersdiffNew);
        ParamStorage.writeParam(context, jsonFolderDiff, "folderDiff.json");
    }

    /**
     * Writes folder.json, the file that init parses back.
     */
    public void saveFoldersLocally(Context context, List<FavoriteFolder> foldersNew){
        JSONObject jsonFolder = folderToJson(foldersNew);
        ParamStorage.writeParam(context, jsonFolder, "folder.json");
    }
    public void setPlacesLoadedFromFolder(List<Lieu> placesLoadedFromFolder) {
        this.placesLoadedFromFolder = placesLoadedFromFolder;
    }

}
