/*
 * Downloads a publisher's news as JSON text and turns it into a list of Infos, reusing the
 * download's Result. On success its value changes from the text to the list, and a parse failure
 * turns it into an error.
 */
package fr.ralrofen.lorvalin.services;

import android.content.Context;

import fr.ralrofen.lorvalin.datamodel.actus.Infos;
import fr.ralrofen.lorvalin.services.tools.NetworkManager;
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext;
import fr.ralrofen.lorvalin.services.tools.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The news of a publisher, asked from the server (getActus.php). */
public class ActusService {

    /** A Result whose value is the publisher's articles (List of Infos), or the server's error. */
    public static Result getActus(Context context, int fournisseur) {
        Result result = NetworkManager.getNetworkManager().DownloadText(
                new P4N_URLContext(context, "/getActus.php?fournisseur=" + fournisseur));
        if (!result.isSuccess()) return result;
        try {
            JSONObject json = new JSONObject((String) result.value);
            JSONArray array = json.optJSONArray("infos");
            List<Infos> infos = new ArrayList<>();
            // A missing "infos" array gives an empty list, and the result is still a success.
            for (int i = 0; array != null && i < array.length(); i++) {
                infos.add(new Infos(array.getJSONObject(i)));
            }
            result.value = infos;
        } catch (Exception e) {
            // One malformed article fails the whole answer, and the message is cleared.
            result.status = Result.RESULT_ERROR;
            result.message = null;
        }
        return result;
    }
}
