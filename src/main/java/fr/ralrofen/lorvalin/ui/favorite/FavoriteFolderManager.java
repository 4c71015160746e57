/*
 * Keeps the app's favorite folders in step between the screen, local storage and a shared domain
 * layer. Many public methods pass the work to the shared FavoriteFolderManager or to a repository,
 * converting a Lieu to a shared Place first where one is given, and the repository calls report
 * back through a LoadingCallback. The private helpers keep an offline copy. The folder list lives
 * in currentfolders and in folder.json, while pending adds and removals per folder id are kept as
 * FavoriteFolderDiff entries in folderDiff.json. Those pending changes are written on every local
 * add or remove, and syncFolderCompletion resets them to an empty object once the synced folder
 * list has been saved.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.model.Place;

import com.alnoria.toolkit.map.BFLatLngBounds;
import com.alnoria.toolkit.map.BFMapPoint;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.FavoriteMapper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteFolderManager {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static FavoriteFolderManager INSTANCE = null;

    /**
     * Last loaded copy of the pending per-folder changes; addLieuToSources and isSynchroNeeded
     * reload it from folderDiff.json before use.
     */
    private List<FavoriteFolderDiff> foldersDiff = new ArrayList<>();

    /**
     * Local copy of the folder list, replaced wholesale by init, syncFolderOffline and
     * syncFolderCompletion; getInstance seeds it with one default folder.
     */
    private List<FavoriteFolder> currentfolders = new ArrayList<>();

    /**
     * Places of the folder last fetched by getPlacesOfFolder; setPlacesLoadedFromFolder can also
     * replace it.
     */
    private List<Lieu> placesLoadedFromFolder = new ArrayList<>();

    /**
     * Records that lieu was added to folder idFolder in three places: the pending diff file, the
     * in-memory folder and the local database. The diff is reloaded from folderDiff.json first so
     * earlier unsynced changes are kept, and the id is added only once to a folder's add list.
     */
    private void addLieuToSources(Lieu lieu,Integer idFolder, Activity activity) {
        try {
            this.foldersDiff = this.jsonToFolderDiff(ParamStorage.readParam((Context)activity, "folderDiff.json"));
            Iterator iterator = this.foldersDiff.iterator();
            boolean bl = false;
            while (iterator.hasNext()) {
                FavoriteFolderDiff favoriteFolderDiff = (FavoriteFolderDiff)iterator.next();
                if (!favoriteFolderDiff.getGlobalId().equals(idFolder)) continue;
                if (!favoriteFolderDiff.getIdLieuxToAdd().contains(lieu.getIdentifier())) {
                    favoriteFolderDiff.getIdLieuxToAdd().add(lieu.getIdentifier());
                }
                // The flag stays true once any diff entry matched, so no second entry is created
                // for the same folder.
                bl = true;
            }
            // No entry for this folder yet, so a new one is started whose add list holds only this
            // place's id.
            if (!bl) {
                FavoriteFolderDiff favoriteFolderDiff = new FavoriteFolderDiff();
                favoriteFolderDiff.setGlobalId(idFolder);
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(lieu.getIdentifier());
                favoriteFolderDiff.setIdLieuxToAdd(arrayList);
                this.foldersDiff.add(favoriteFolderDiff);
            }
            // The diff is written before memory and the database are touched, so if a later step
            // throws, which the catch only logs, the pending change is still on disk.
            this.saveFoldersDiffLocally((Context)activity, this.foldersDiff);
            // Every folder with this id gets both the Lieu object and its identifier.
            for (FavoriteFolder folder : this.currentfolders) {
                if (!folder.getGlobalId().equals(idFolder)) continue;
                folder.getLieux().add(lieu);
                folder.getIdLieux().add(lieu.getIdentifier());
            }
            LorvalinDatabase.getLorvalinBD_Interaction((Context)activity).addLieuSelection(lieu, String.valueOf(idFolder));
        }
        catch (Exception e) {
            Log.i((String)"p4n", (String)("addSelection: " + e));
        }
    }

    /**
     * Asks the repository to clear every favorite folder; the callback is built without an
     * activity and only logs on success.
     */
    public static void clearFolders() {
        LoadingCallback suspendCallBack = new LoadingCallback(null, false){

            @Override
            public void onCompletion(ApiResult.Success success) {
                Log.d((String)DependencyInjector.class.getSimpleName(), (String)"Async call from default Continuation succeeded");
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                FailureMessageMapper.message(failure).contains("No data found");
            }
        };
        FavoriteFolderRepository.Companion.instance().clearFavoriteFolders(ResultCallback.Companion.call(suspendCallBack));
    }

    /**
     * Answers from the shared domain manager's data, not from currentfolders.
     */
    public static boolean existInFolders(String idLieu) {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.existInFolders(idLieu);
    }

    public static boolean folderExist(String idFolder) {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.folderExists(idFolder);
    }

    /**
     * Serializes folders into one object keyed by folder id, so folder 3 named Trip holding places
     * a and b becomes key "3" with id_lieux "a,b", name "Trip", plus its size_max and icon;
     * jsonToFolder reads this layout back.
     */
    private JSONObject folderToJson(List<FavoriteFolder> list) {
        try {
            JSONObject jSONObject = new JSONObject();
            for (FavoriteFolder favoriteFolder : list) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("id_lieux", (Object)FavoriteFolderManager$$ExternalSyntheticBackport0.join((CharSequence)",", favoriteFolder.getIdLieux()));
                jSONObject2.put("size_max", (Object)favoriteFolder.getLimit());
                jSONObject2.put("name", (Object)favoriteFolder.getName());
                jSONObject2.put("icon", (Object)favoriteFolder.getIcon());
                // String.valueOf turns a null id into the key "null", which jsonToFolder skips
                // when reading, so the default folder with no id is not restored.
                jSONObject.put(String.valueOf((Object)favoriteFolder.getGlobalId()), (Object)jSONObject2);
            }
            return jSONObject;
        }
        catch (JSONException jSONException) {
            Log.e((String)"p4n", (String)"getJSONSynchro: ");
            return new JSONObject();
        }
    }

    /**
     * Uses the same id-keyed layout for pending changes, so folder 7 adding a and b and deleting c
     * gives id_lieux_add "a,b" and id_lieux_supp "c".
     */
    private static JSONObject foldersDiffToJson(List<FavoriteFolderDiff> list) {
        try {
            JSONObject jSONObject = new JSONObject();
            for (FavoriteFolderDiff favoriteFolderDiff : list) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("id_lieux_add", (Object)FavoriteFolderManager$$ExternalSyntheticBackport0.join((CharSequence)",", favoriteFolderDiff.getIdLieuxToAdd()));
                jSONObject2.put("id_lieux_supp", (Object)FavoriteFolderManager$$ExternalSyntheticBackport0.join((CharSequence)",", favoriteFolderDiff.getIdLieuxToDelete()));
                // This calls toString on the id, unlike folderToJson, so every diff passed in
                // needs a non-null id.
                jSONObject.put(favoriteFolderDiff.getGlobalId().toString(), (Object)jSONObject2);
            }
            return jSONObject;
        }
        catch (JSONException jSONException) {
            Log.e((String)"p4n", (String)"getJSONSynchro: ");
            return new JSONObject();
        }
    }

    public static String getFolderIdOfLieu(Lieu lieu) {
        Place sharedObject = SharedHelper.lieuToSharedType(lieu);
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getFolderIdOfPlace(sharedObject);
    }

    public static String getIconOfFolder(String idFolder) {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getFolderIcon(idFolder);
    }

    /**
     * Builds the instance on the first call. A new instance's list is always empty, so that first
     * call always adds a default folder named selection with no id.
     */
    public static FavoriteFolderManager getInstance() {
        if (INSTANCE == null && ((INSTANCE = new FavoriteFolderManager()).currentfolders.isEmpty())) {
            FavoriteFolder favoriteFolder = new FavoriteFolder();
            favoriteFolder.setName("selection");
            favoriteFolder.setIcon("⭐");
            INSTANCE.currentfolders.add(favoriteFolder);
        }
        return INSTANCE;
    }

    public static String getNameOfFolder(String idFolder) {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getFolderName(idFolder);
    }

    /**
     * Returns the mean of the places' coordinates, so (45,2) and (47,4) give (46,3); an empty list
     * divides 0 by 0 and yields NaN for both.
     */
    public static BFMapPoint getSelectionCenter(List<Lieu> list) {
        double d = 0.0;
        double d2 = 0.0;
        for (Lieu lieu : list) {
            d += lieu.latitude.doubleValue();
            d2 += lieu.longitude.doubleValue();
        }
        double d3 = d / (double)list.size();
        double d4 = d2 / (double)list.size();
        return new BFMapPoint(d3, d4);
    }

    /**
     * Builds a box around all places, padded by 1 degree of latitude and 2 of longitude. The start
     * values lie outside the valid coordinate ranges, so the first place replaces them. Places at
     * (45,2) and (46,3) give corners (47,5) and (44,0). An empty list keeps the start values and
     * gives (-199,-198) and (199,198).
     */
    public static BFLatLngBounds getSelectionLatLng(Context context, List<Lieu> list) {
        double d = -200.0;
        double d2 = 200.0;
        double d3 = 200.0;
        double d4 = -200.0;
        for (Lieu lieu : list) {
            d = Math.max(d, lieu.latitude);
            d2 = Math.min(d2, lieu.latitude);
            d4 = Math.max(d4, lieu.longitude);
            d3 = Math.min(d3, lieu.longitude);
        }
        // The first point is the padded corner of largest latitude and longitude, the second the
        // padded corner of smallest.
        BFMapPoint bFMapPoint = new BFMapPoint(d + 1.0, d4 + 2.0);
        BFMapPoint bFMapPoint2 = new BFMapPoint(d2 - 1.0, d3 - 2.0);
        return new BFLatLngBounds(bFMapPoint, bFMapPoint2);
    }

    /**
     * Reads pending changes from folderDiff.json and converts each into the shared-layer diff
     * type, passing the id as a string; a null or unparsable object gives an empty list.
     */
    public static List<com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff> getSharedObjectFolderDiff(Context context) {
        ArrayList<com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff> arrayList = new ArrayList<com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff>();
        for (FavoriteFolderDiff folder : FavoriteFolderManager.jsonToFolderDiff(ParamStorage.readParam((Context)context, "folderDiff.json"))) {
            com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff newFold = new com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff(folder.getGlobalId().toString(), folder.getIdLieuxToAdd(), folder.getIdLieuxToDelete());
            arrayList.add(newFold);
        }
        return arrayList;
    }

    /**
     * Parses the folder.json layout back into folders. Keys equal to "null" are skipped, and a
     * missing icon leaves the folder's default. A JSON error discards everything parsed so far and
     * yields an empty list, while a non-numeric key throws NumberFormatException to the caller.
     */
    private List<FavoriteFolder> jsonToFolder(JSONObject jSONObject) {
        ArrayList<FavoriteFolder> arrayList = new ArrayList<FavoriteFolder>();
        if (jSONObject != null) {
            try {
                Iterator iterator = jSONObject.keys();
                while (iterator.hasNext()) {
                    String string = (String)iterator.next();
                    if (string.equals("null")) continue;
                    JSONObject jSONObject2 = jSONObject.getJSONObject(string);
                    FavoriteFolder favoriteFolder = new FavoriteFolder();
                    if (!jSONObject2.isNull("icon")) {
                        favoriteFolder.setIcon(jSONObject2.getString("icon"));
                    }
                    // Splitting an empty string yields one empty element, so a folder with no
                    // places comes back holding [""] rather than an empty list.
                    favoriteFolder.setIdLieux(new ArrayList<String>(Arrays.asList(jSONObject2.getString("id_lieux").split(","))));
                    favoriteFolder.setName(jSONObject2.getString("name"));
                    favoriteFolder.setLimit(jSONObject2.getInt("size_max"));
                    favoriteFolder.setGlobalId(Integer.valueOf(string));
                    arrayList.add(favoriteFolder);
                }
                return arrayList;
            }
            catch (JSONException jSONException) {
                System.out.println();
                return new ArrayList<FavoriteFolder>();
            }
        }
        return new ArrayList<FavoriteFolder>();
    }

    /**
     * Parses the folderDiff.json layout. Both lists go through split, so "a,b" gives [a, b] and an
     * empty field gives [""]. A JSON error yields an empty list, and a non-numeric key throws
     * NumberFormatException.
     */
    private static List<FavoriteFolderDiff> jsonToFolderDiff(JSONObject jSONObject) {
        ArrayList<FavoriteFolderDiff> arrayList = new ArrayList<FavoriteFolderDiff>();
        if (jSONObject != null) {
            try {
                Iterator iterator = jSONObject.keys();
                while (iterator.hasNext()) {
                    String string = (String)iterator.next();
                    JSONObject jSONObject2 = jSONObject.getJSONObject(string);
                    FavoriteFolderDiff favoriteFolderDiff = new FavoriteFolderDiff();
                    favoriteFolderDiff.setGlobalId(Integer.valueOf(string));
                    favoriteFolderDiff.setIdLieuxToAdd(new ArrayList<String>(Arrays.asList(jSONObject2.getString("id_lieux_add").split(","))));
                    favoriteFolderDiff.setIdLieuxToDelete(new ArrayList<String>(Arrays.asList(jSONObject2.getString("id_lieux_supp").split(","))));
                    arrayList.add(favoriteFolderDiff);
                }
                return arrayList;
            }
            catch (JSONException jSONException) {
                System.out.println();
            }
        }
        return new ArrayList<FavoriteFolderDiff>();
    }

    /**
     * Fetches the places the local database holds for folder id and attaches that list to every
     * matching in-memory folder; ids are compared as strings, so folder 5 matches "5".
     */
    private List<Lieu> readSelectionByFolder(Context context, String id) {
        List<Lieu> list = LorvalinDatabase.getLorvalinBD_Interaction((Context)context).getLieuOfFolder(id);
        Iterator iterator = this.currentfolders.iterator();
        while (iterator.hasNext()) {
            FavoriteFolder favoriteFolder = (FavoriteFolder)iterator.next();
            if (!String.valueOf((Object)favoriteFolder.getGlobalId()).equals(id)) continue;
            favoriteFolder.setLieux(list);
        }
        return list;
    }

    /**
     * Records the removal of lieu as a pending delete and drops it from memory and from the local
     * database. The folder is found by scanning ids in currentfolders; if no folder holds the
     * place, the id stays 0 and the delete is filed under folder 0.
     */
    private void removeLieuFromSources(Lieu lieu, Activity activity) {
        Integer idFolderOfLieu = 0;
        for (FavoriteFolder favoriteFolder : this.currentfolders) {
            Iterator iterator = favoriteFolder.getIdLieux().iterator();
            while (iterator.hasNext()) {
                if (!((String)iterator.next()).equals(lieu.getIdentifier())) continue;
                idFolderOfLieu = favoriteFolder.getGlobalId();
                // This break leaves only the inner loop, so if several folders hold the id, the
                // last one scanned wins.
                break;
            }
        }
        // Unlike addLieuToSources, this works on a local list and leaves the foldersDiff field
        // unchanged.
        List<FavoriteFolderDiff> list = this.jsonToFolderDiff(ParamStorage.readParam((Context)activity, "folderDiff.json"));
        boolean bl = false;
        for (FavoriteFolderDiff favoriteFolderDiff : list) {
            if (!favoriteFolderDiff.getGlobalId().equals(idFolderOfLieu)) continue;
            if (!favoriteFolderDiff.getIdLieuxToDelete().contains(lieu.getIdentifier())) {
                favoriteFolderDiff.getIdLieuxToDelete().add(String.valueOf(lieu.getIdentifier()));
            }
            bl = true;
        }
        // No entry for that folder yet, so a new one is started whose delete list holds only this
        // place's id.
        if (!bl) {
            FavoriteFolderDiff favoriteFolderDiff = new FavoriteFolderDiff();
            favoriteFolderDiff.setGlobalId(idFolderOfLieu);
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(lieu.getIdentifier());
            favoriteFolderDiff.setIdLieuxToDelete(arrayList);
            list.add(favoriteFolderDiff);
        }
        this.saveFoldersDiffLocally((Context)activity, list);
        // Only the identifier list of the folder found is changed; its list of Lieu objects is not
        // touched here.
        FavoriteFolder favoriteFolder = null;
        for (FavoriteFolder it : this.currentfolders) {
            for (String item : it.getIdLieux()) {
                if (!lieu.getIdentifier().equals(item)) continue;
                favoriteFolder = it;
                break;
            }
        }
        if (favoriteFolder != null) {
            favoriteFolder.getIdLieux().remove(lieu.getIdentifier());
        }
        LorvalinDatabase.getLorvalinBD_Interaction((Context)activity).removeLieuSelection(lieu);
    }

    /**
     * Stores the given places in the local database under folder idFolder.
     */
    private static void saveCurrentFoldersToDatabase(List<Lieu> list, String idFolder, Context context) {
        LorvalinDatabase.getLorvalinBD_Interaction((Context)context).addLieuSelectionListe(list, idFolder);
    }

    /**
     * Converts the place to the shared type and asks the shared manager to add it to the folder;
     * DependencyInjector.injectContinuationOnSuccess adapts the caller's callback for the shared
     * layer.
     */
    public void addLieuToFolder(Lieu lieu, Integer idFolder,CallBack onCompletionFromTask) {
        Place sharedObject = SharedHelper.lieuToSharedType(lieu);
        com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.addFavoriteToFolder(sharedObject, idFolder.toString(), DependencyInjector.injectContinuationOnSuccess(onCompletionFromTask::consume));
    }

    /**
     * Maps the shared manager's in-memory folders to this package's FavoriteFolder type; the
     * currentfolders field plays no part.
     */
    public List<fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder> getCurrentfolders() {
        return FavoriteMapper.favoriteFoldersFromShared(com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getHeapFolders());
    }

    public Integer getFavoriteLimit() {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getFavoriteLimit();
    }

    public List<String> getFavoritesId() {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getDefaultFolderIds();
    }

    public app.model.FavoriteFolder getFolderbyId(String idFolder) {
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getFolderById(idFolder);
    }

    public String getPinIcon(Lieu lieu) {
        Place sharedObject = SharedHelper.lieuToSharedType(lieu);
        return com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getPinIcon(sharedObject);
    }

    public List<Lieu> getPlacesLoadedFromFolder() {
        return this.placesLoadedFromFolder;
    }

    /**
     * Fetches a folder's places from the repository. On a non-null result the places are
     * converted, cached in placesLoadedFromFolder, written to the local database under folderId
     * and then passed to consume. A null result calls nothing, and a failure shows an error on
     * activity instead.
     */
    public void getPlacesOfFolder(String folderId, Activity activity, ValueConsumer<List<Lieu>> consume) {
        LoadingCallback suspendCallBack = new LoadingCallback(activity, true){

            @Override
            public void onCompletion(ApiResult.Success success) {
                if (success.getValue() != null) {

                    List<Lieu> lieux =  SharedHelper.lieuxFromSharedType((List<Place>) success.getValue());
                    FavoriteFolderManager.this.placesLoadedFromFolder = lieux;
                    FavoriteFolderManager.saveCurrentFoldersToDatabase(lieux, folderId, activity);
                    consume.accept(lieux);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
            }
        };
        PlaceRepository.Companion.instance().fromFolder(folderId, ResultCallback.Companion.call(suspendCallBack));
    }

    /**
     * Reads folder.json and converts each stored folder to the shared entity type; each folder
     * needs a non-null id and limit, since both are dereferenced.
     */
    public List<com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder> getSharedObjectFolder(Context context) {
        ArrayList<com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder> arrayList = new ArrayList<com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder>();
        for (FavoriteFolder favoriteFolder : this.jsonToFolder(ParamStorage.readParam(context, "folder.json"))) {
            com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder folder = new com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder(favoriteFolder.getGlobalId().toString(), favoriteFolder.getName(), favoriteFolder.getIcon(), favoriteFolder.getLimit().intValue(), favoriteFolder.getIdLieux());
            arrayList.add(folder);
        }
        return arrayList;
    }

    /**
     * Replaces the in-memory list, including the default folder added by getInstance, with
     * whatever folder.json holds.
     */
    public void init(Activity activity) {
        this.currentfolders = this.jsonToFolder(ParamStorage.readParam((Context)activity, "folder.json"));
    }

    /**
     * Reloads the pending changes into foldersDiff; any entry, even one whose id lists are empty,
     * counts as a sync being needed.
     */
    public boolean isSynchroNeeded(Context context) {
        this.foldersDiff = this.jsonToFolderDiff(ParamStorage.readParam(context, "folderDiff.json"));
        return this.foldersDiff.size() != 0;
    }

    /**
     * Asks the shared manager to load folders into memory. callBack runs on any success; on
     * failure an error is shown on activity and the LoadingCallback's own failure handling
     * follows.
     */
    public void loadFolderOnHeap(Activity activity, CallBack callBack,CallBack callBack2) {
        LoadingCallback suspendCallBack = new LoadingCallback(activity, false){

            @Override
            public void onCompletion(ApiResult.Success success) {
                callBack.consume();
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
                super.onFailure(failure);
            }
        };
        com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.getInstance().loadFoldersOnHeap(ResultCallback.Companion.call(suspendCallBack));
    }

    /**
     * Works like addLieuToFolder, but moves the place into folder idFolder.
     */
    public void moveFavoriteToFolder(Lieu lieu, Integer idFolder, CallBack onCompletionFromTask) {
        Place sharedObject = SharedHelper.lieuToSharedType(lieu);
        com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.moveFavoriteToFolder(sharedObject, idFolder.toString(), DependencyInjector.injectContinuationOnSuccess(onCompletionFromTask::consume));
    }

    /**
     * Deletes the place through the shared manager; no folder id is passed, only the place.
     */
    public void removeLieuFromFolder(Lieu lieu, CallBack onCompletionFromTask) {
        Place sharedObject = SharedHelper.lieuToSharedType(lieu);
        com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.deleteFavoriteFromFolder(sharedObject, DependencyInjector.injectContinuationOnSuccess(onCompletionFromTask));
    }

    /**
     * Overwrites folderDiff.json with the serialized list.
     */
    public void saveFoldersDiffLocally(Context context, List<FavoriteFolderDiff> list) {
        ParamStorage.writeParam(context, (JSONObject)FavoriteFolderManager.foldersDiffToJson(list), "folderDiff.json");
    }

    public void saveFoldersLocally(Context context, List<FavoriteFolder> list) {
        ParamStorage.writeParam(context, (JSONObject)this.folderToJson(list), "folder.json");
    }

    public void setPlacesLoadedFromFolder(List<Lieu> list) {
        this.placesLoadedFromFolder = list;
    }

    /**
     * Synchronizes folders through the repository. callBack runs only when the success carries a
     * non-null value, and failures are handled as in loadFolderOnHeap.
     */
    public void syncFolder(Activity activity, CallBack callBack, CallBack callBack2) {
        LoadingCallback suspendCallBack = new LoadingCallback(activity, false){

            @Override
            public void onCompletion(ApiResult.Success success) {
                if (success.getValue() != null){
                    callBack.consume();
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
                super.onFailure(failure);
            }
        };
        FavoriteFolderRepository.Companion.instance().synchronize(ResultCallback.Companion.call(suspendCallBack));
    }

    /**
     * Adopts list as the current folders, saves it to folder.json and then resets folderDiff.json,
     * after which isSynchroNeeded returns false. If any step throws, the in-memory list is rebuilt
     * from folder.json.
     */
    public void syncFolderCompletion(Context context, List<FavoriteFolder> list) {
        try {
            this.currentfolders = list;
            this.saveFoldersLocally(context, this.currentfolders);
            // An empty object parses to an empty diff list, which clears every pending change.
            ParamStorage.writeParam(context, new JSONObject(), "folderDiff.json");
        }
        catch (Exception exception) {
            this.currentfolders = this.jsonToFolder(ParamStorage.readParam(context, "folder.json"));
        }
    }

    /**
     * Reloads the folder list from folder.json without contacting the repository.
     */
    public void syncFolderOffline(Activity activity) {
        this.currentfolders = this.jsonToFolder(ParamStorage.readParam((Context)activity, "folder.json"));
    }
}
