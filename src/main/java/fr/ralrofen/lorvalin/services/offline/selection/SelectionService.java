package fr.ralrofen.lorvalin.services.offline.selection;

import android.content.Context;

import com.alnoria.toolkit.map.BFLatLngBounds;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;

import java.util.List;

/**
 * The user's selection of places, kept in the offline database (its "Selection" column): a provider of the
 * selected places, and the adding, removing and looking up of one place.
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

    /** The box around the given places (the favorites' one). */
    public static BFLatLngBounds getSelectionLatLng(Context context, List<Lieu> lieux) {
        return FavoriteFolderManager.getSelectionLatLng(context, lieux);
    }
}
