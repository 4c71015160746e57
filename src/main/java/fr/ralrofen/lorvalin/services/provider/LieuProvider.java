package fr.ralrofen.lorvalin.services.provider;

import android.content.Context;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.tools.NetworkManager;
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext;
import fr.ralrofen.lorvalin.services.tools.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the legacy place lists: online it asks the server (a path of its services), offline it reads
 * the downloaded places; both give a Result whose value is the sorted list of places.
 */
public abstract class LieuProvider {

    /** Half the side, in degrees, of the box searched around a point in the offline places. */
    public static double span = 0.5;

    protected Context mContext;

    /** The places of the last search. */
    protected List<Lieu> lieuListe = new ArrayList<>();

    public LieuProvider(Context context) {
        this.mContext = context;
    }

    /** The activity the next calls run for (the shared providers follow the screen that asks). */
    public void setContext(Context context) {
        this.mContext = context;
    }

    public abstract Result getLieu();

    /** The places of the last search (none before the first). */
    public List<Lieu> getLieuListe() {
        return lieuListe;
    }

    /** True when the server can be reached (the online search is used). */
    public boolean isEnable() {
        return BF_InternetEnableService.isOnline(mContext);
    }

    /** The places of a server path: the "lieux" of its answer, or the answer's message as an error. */
    protected Result getResultsLieu(String url) {
        Result result = NetworkManager.getNetworkManager().DownloadText(new P4N_URLContext(mContext, url));
        if (!result.isSuccess()) return result;
        try {
            JSONObject json = new JSONObject((String) result.value);
            JSONArray array = json.optJSONArray("lieux");
            if (array == null) {
                result.status = Result.RESULT_ERROR;
                result.message = json.optString("message", Result.RESULT_ERROR);
                return result;
            }
            List<Lieu> lieux = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                lieux.add(new Lieu(array.getJSONObject(i)));
            }
            sort(lieux);
            lieuListe = lieux;
            result.value = lieux;
        } catch (Exception e) {
            result.status = Result.RESULT_ERROR;
            result.message = Result.RESULT_ERROR;
        }
        return result;
    }

    /** The places read from the offline database, sorted. */
    protected Result parseOffline(List<Lieu> lieux) {
        Result result = new Result();
        sort(lieux);
        lieuListe = lieux;
        result.value = lieux;
        return result;
    }

    /** The order of the list; none by default. */
    protected void sort(List<Lieu> list) {
    }
}
