package fr.ralrofen.lorvalin.commons;

import android.content.Context;

import com.google.android.gms.maps.model.TileOverlay;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import com.lorvalin.p4nsharedlayers.domain.entities.Activity;
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType;
import com.lorvalin.p4nsharedlayers.domain.entities.Rating;
import com.lorvalin.p4nsharedlayers.domain.entities.Service;

import fr.ralrofen.lorvalin.commons.constant.LocalFiles;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter query of the legacy screens: the place types, services, activities, ratings and other
 * options the user picked, the height limit and the map style. Saved in infosComp.json.
 */
public class InfosCompManager {

    private static InfosCompManager query;

    private final List<BF_ObjectList> types = new ArrayList<>();
    private final List<BF_ObjectList> services = new ArrayList<>();
    private final List<BF_ObjectList> servicesPI = new ArrayList<>();
    private final List<BF_ObjectList> activitees = new ArrayList<>();
    private final List<BF_ObjectList> notes = new ArrayList<>();
    private final List<BF_ObjectList> mOtherFilters = new ArrayList<>();
    private double hauteurLimit = 0;
    /** The partners' place types (the custom pins), picked like the others. */
    private final List<BF_ObjectList> customs = new ArrayList<>();
    /** How the legacy list is sorted. */
    public Filtres mFiltre = Filtres.distance;
    private MapType currentMapStyle = MapType.DEFAULT;
    /** The low-emission-zone tiles shown on the Google map, removed when the layer is reset. */
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private boolean downloading = false;
    /** The kinds of service terminal a place may have (the place's "borne"). */
    private final List<BF_ObjectList> bornes = new ArrayList<>();

    private InfosCompManager() {
        for (PlaceType type : PlaceType.values()) {
            if (type != PlaceType.CUSTOM) types.add(new BF_ObjectList(BF_ObjectListType.PINS, type.getCode(), false));
        }
        for (Service service : Service.values()) {
            services.add(new BF_ObjectList(BF_ObjectListType.SERVICE, service.getCode(), false));
        }
        for (Activity activity : Activity.values()) {
            activitees.add(new BF_ObjectList(BF_ObjectListType.ACTIVITE, activity.getCode(), false));
        }
        for (Rating rating : Rating.values()) {
            notes.add(new BF_ObjectList(BF_ObjectListType.NOTE, rating.getCode(), false));
        }
        mOtherFilters.add(new BF_ObjectList(BF_ObjectListType.AUTRES, "allYear", false));
        mOtherFilters.add(new BF_ObjectList(BF_ObjectListType.AUTRES, "booking", false));
        for (String borne : new String[]{"aire_service", "artisanal", "camper_system", "euros_relais", "flot", "plateforme", "raclet", "sanistation", "urbaflux", "others"}) {
            bornes.add(new BF_ObjectList(BF_ObjectListType.BORNES, borne, false));
        }
    }

    public static InfosCompManager getQuery() {
        if (query == null) {
            query = new InfosCompManager();
        }
        return query;
    }

    /** How many options are picked in all the lists. */
    public static int getNumberOfFilterActive() {
        return getQuery().getAllSelected().size();
    }

    /** The place the photo screens work on when they were opened without one: none is kept by default. */
    private fr.ralrofen.lorvalin.datamodel.lieu.Lieu lieuCached;

    public fr.ralrofen.lorvalin.datamodel.lieu.Lieu getLieuCached() { return lieuCached; }

    public List<BF_ObjectList> getTypes() { return types; }
    public List<BF_ObjectList> getServices() { return services; }
    public List<BF_ObjectList> getServicesPI() { return servicesPI; }
    public List<BF_ObjectList> getActivitees() { return activitees; }
    public List<BF_ObjectList> getNotes() { return notes; }
    public List<BF_ObjectList> getmOtherFilters() { return mOtherFilters; }
    public List<BF_ObjectList> getCustoms() { return customs; }
    public List<BF_ObjectList> getBornes() { return bornes; }
    /** The place types a trip's places can be filtered on (TypeLieuSelectionFragment). */
    public List<BF_ObjectList> getAll() { return types; }

    /** The user's languages, the first the most wanted (I18nManager). */
    public String getLangueByImportance(int i) { return fr.ralrofen.lorvalin.tools.I18nManager.getQuery().getLangueByImportance(i); }

    /** The kind of the older screens' lists: 0 the place types, 1 the services, 2 the activities, 3 the service terminals. */
    private static BF_ObjectListType listType(int type) {
        switch (type) {
            case 1: return BF_ObjectListType.SERVICE;
            case 2: return BF_ObjectListType.ACTIVITE;
            case 3: return BF_ObjectListType.BORNES;
            default: return BF_ObjectListType.PINS;
        }
    }

    /** The prefix of the icons of a list's items ("{prefix}_{code}"). */
    public static String getTypeDrawable(Context context, int type) {
        return BF_ObjectListType.nameType(listType(type));
    }

    /** The title of a list. */
    public static String getTypeName(Context context, int type) {
        switch (type) {
            case 1: return context.getString(fr.ralrofen.lorvalin.R.string.services);
            case 2: return context.getString(fr.ralrofen.lorvalin.R.string.activitees);
            case 3: return context.getString(fr.ralrofen.lorvalin.R.string.bornes);
            default: return context.getString(fr.ralrofen.lorvalin.R.string.filtres_Types);
        }
    }

    /** The picked services, activities, ratings and other options (the place types apart). */
    public List<BF_ObjectList> getAllSelected() {
        List<BF_ObjectList> selected = new ArrayList<>();
        for (List<BF_ObjectList> list : lists()) {
            if (list == types) continue;
            for (BF_ObjectList item : list) {
                if (item.isSelected()) selected.add(item);
            }
        }
        return selected;
    }

    private List<List<BF_ObjectList>> lists() {
        List<List<BF_ObjectList>> lists = new ArrayList<>();
        lists.add(types);
        lists.add(services);
        lists.add(servicesPI);
        lists.add(activitees);
        lists.add(notes);
        lists.add(mOtherFilters);
        lists.add(customs);
        return lists;
    }

    /** Resets the filters and saves them. */
    public void resetFilters(Context context) {
        resetFilters();
        writeParam(context);
    }

    public void resetFilters() {
        for (List<BF_ObjectList> list : lists()) {
            for (BF_ObjectList item : list) item.setSelected(false);
        }
        hauteurLimit = 0;
    }

    public double getHauteurLimit() { return hauteurLimit; }
    public void setHauteurLimit(double hauteurLimit) { this.hauteurLimit = hauteurLimit; }

    /** The height condition of the offline database's query ("" when there is no limit). */
    public String getHauteurLimitSearch() {
        return hauteurLimit > 0 ? " AND HauteurLimit >= " + hauteurLimit : "";
    }

    /** Whether the legacy list puts the premium places first: it always does (its adapter sorts them so). */
    public boolean isTriPremium() { return true; }

    public boolean isAllYearFilterActive() { return mOtherFilters.get(0).isSelected(); }
    public boolean isBookingFilterActive() { return mOtherFilters.get(1).isSelected(); }

    public MapType getCurrentMapStyle() { return currentMapStyle; }
    public void addTileOverlay(TileOverlay tileOverlay) { tileOverlays.add(tileOverlay); }
    public List<TileOverlay> getTileOverlays() { return tileOverlays; }
    public boolean isDownloading() { return downloading; }
    public void setDownloading(boolean downloading) { this.downloading = downloading; }

    private static String join(List<BF_ObjectList> list, String separator, boolean quoted) {
        StringBuilder result = new StringBuilder();
        for (BF_ObjectList item : list) {
            if (!item.isSelected()) continue;
            if (result.length() > 0) result.append(separator);
            result.append(quoted ? "'" + item.getCode() + "'" : item.getCode());
        }
        return result.toString();
    }

    /** The picked place types for the server ("C,ACC_G"), "" for all. */
    public String stringTypes() { return join(types, ",", false); }
    /** The picked place types for the offline database ("'C'-'ACC_G'"), "" for all. */
    public String stringTypesInterne() { return join(types, "-", true); }
    public String stringService() { return join(services, ",", false); }
    public String stringActivitees() { return join(activitees, ",", false); }
    public String stringNote() { return join(notes, ",", false); }

    /** Saves the picked codes and the height limit. */
    public void writeParam(Context context) {
        JSONObject json = new JSONObject();
        try {
            JSONArray selected = new JSONArray();
            for (List<BF_ObjectList> list : lists()) {
                for (BF_ObjectList item : list) {
                    if (item.isSelected()) selected.put(BF_ObjectListType.nameType(item.getmType()) + ":" + item.getCode());
                }
            }
            json.put("selected", selected);
            json.put("hauteur_limit", hauteurLimit);
        } catch (JSONException e) {
        }
        ParamStorage.writeParam(context, json, LocalFiles.INFOS_COMP);
    }
}
