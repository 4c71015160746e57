package fr.ralrofen.lorvalin.services.offline.selection;

import android.app.Activity;
import android.content.Context;

import app.model.FavoriteFolder;
import app.model.Place;

import com.alnoria.toolkit.map.BFLatLngBounds;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's selection of places, kept in the offline database (its "Selection" column): a provider of the
 * selected places, the adding, removing and looking up of one place, and its synchronisation with the places of the
 * user's favorite folders on the server.
 */
public class SelectionService extends LieuProvider {

    private static SelectionService shared;

    public SelectionService(Context context) {
        super(context);
    }

    public static SelectionService getShared(Context context) {
        if (shared == null) shared = new SelectionService(context);
        shared.setContext(context);
        return shared;
    }

    /** The selected places, read from the offline database. */
    @Override
    public Result getLieu() {
        return parseOffline(LorvalinDatabase.getLorvalinBD_Interaction(mContext).getLieuSelection());
    }

    public static boolean containSelection(Lieu lieu, Context context) {
        return LorvalinDatabase.getLorvalinBD_Interaction(context).getLieuSelectionId().contains(lieu.getIdentifier());
    }

    /** Adds the place to the selection (its reviews are those the screen loaded with it). */
    public static void setSelection(Lieu lieu, List commentaires, Context context) {
        LorvalinDatabase.getLorvalinBD_Interaction(context).addLieuSelection(lieu, "");
    }

    public static void removeSelection(Lieu lieu, Context context) {
        LorvalinDatabase.getLorvalinBD_Interaction(context).removeLieuSelection(lieu);
    }

    public static void clearSelection(Context context) {
        LorvalinDatabase.getLorvalinBD_Interaction(context).removeAllLieuSelection();
    }

    /**
     * After a login, in the background: the places of each of the user's favorite folders on the server are kept as the
     * selection here (filed under their folder, as the folders' screens keep them).
     */
    public static void syncroLieuxServer(Activity activity) {
        Result folders = CommentaireServices.await(c -> FavoriteFolderRepository.Companion.instance().get(c));
        if (!folders.isSuccess()) return;
        for (FavoriteFolder folder : (List<FavoriteFolder>) folders.value) {
            Result places = CommentaireServices.await(c -> PlaceRepository.Companion.instance().fromFolder(folder.getId(), c));
            if (places.isSuccess())
                LorvalinDatabase.getLorvalinBD_Interaction(activity).addLieuSelectionListe(
                        SharedHelper.lieuxFromSharedType((List<Place>) places.value), folder.getId());
        }
    }

    /** Once the synchronisation is over: the screens that show places reload them. */
    public static void endSynchroLieux(MainActivity activity) {
        GDNotificationService.notify(activity, "refresh_places", null);
    }

    /** The user's selection on the server (the cloud's): the number of places the user's favorite folders hold, in the result's value. */
    public static Result getListCloud(Activity activity) {
        Result folders = CommentaireServices.await(c -> FavoriteFolderRepository.Companion.instance().get(c));
        if (folders.isSuccess()) folders.value = placeIdsOf((List<FavoriteFolder>) folders.value).size();
        return folders;
    }

    /**
     * Sends the selection to the server, in the background: the selected places that none of the user's favorite folders
     * holds go into the folder "selection" (the program's default favorites), which is created when the user has none.
     */
    public static void sendSelectionToServeur(final Activity activity) {
        new BFAsynkTask(activity) {
            @Override
            protected Result doInBackground(Object... params) {
                Result folders = CommentaireServices.await(c -> FavoriteFolderRepository.Companion.instance().get(c));
                if (!folders.isSuccess()) return folders;
                Set<String> held = placeIdsOf((List<FavoriteFolder>) folders.value);
                FavoriteFolder selection = selectionFolder((List<FavoriteFolder>) folders.value);
                if (selection == null) {
                    Result created = CommentaireServices.await(c -> com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.addFolder("selection", "", c));
                    if (!created.isSuccess()) return created;
                    selection = selectionFolder((List<FavoriteFolder>) created.value);
                    if (selection == null) return new Result(Result.RESULT_ERROR);
                }
                final String folderId = selection.getId();
                for (Lieu lieu : LorvalinDatabase.getLorvalinBD_Interaction(activity).getLieuSelection()) {
                    if (held.contains(lieu.getIdentifier())) continue;
                    Result added = CommentaireServices.await(c -> com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager.Companion.addFavoriteToFolder(SharedHelper.lieuToSharedType(lieu), folderId, c));
                    if (!added.isSuccess()) return added;
                }
                return folders;
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (!result.isSuccess()) result.showError(activity);
            }
        }.execute();
    }

    /**
     * The selection here is replaced by the server's (the places of the user's favorite folders), in the background;
     * then the screens reload their places. When the server can't be reached, the selection stays.
     */
    public static void eraseSelectionFromServeur(final Activity activity) {
        new BFAsynkTask(activity) {
            @Override
            protected Result doInBackground(Object... params) {
                Result cloud = getListCloud(activity);
                if (cloud.isSuccess()) {
                    clearSelection(activity);
                    syncroLieuxServer(activity);
                }
                return cloud;
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (result.isSuccess()) endSynchroLieux((MainActivity) activity);
                else result.showError(activity);
            }
        }.execute();
    }

    private static Set<String> placeIdsOf(List<FavoriteFolder> folders) {
        Set<String> ids = new HashSet<>();
        for (FavoriteFolder folder : folders) ids.addAll(folder.getPlaceIds());
        return ids;
    }

    private static FavoriteFolder selectionFolder(List<FavoriteFolder> folders) {
        for (FavoriteFolder folder : folders) if ("selection".equals(folder.getName())) return folder;
        return null;
    }

    /** The box around the given places (the favorites' one). */
    public static BFLatLngBounds getSelectionLatLng(Context context, List<Lieu> lieux) {
        return FavoriteFolderManager.getSelectionLatLng(context, lieux);
    }
}
