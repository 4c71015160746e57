/*
 * Wraps one discount's JSON object and reads each field from it on demand, so nothing is parsed up
 * front and a missing key gives its default instead of an error. The logo is fetched by
 * downloadImage and read back by getImage, both under the "reduc" category, so getImage finds a
 * picture only after a download has stored it. isAvailable and openReduction both defer to the pro
 * check, and only openReduction also shows a popup and navigates.
 */
package fr.ralrofen.lorvalin.datamodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.tools.ImgDownload;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.reduction.ReductionFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.tools.ReadWriteImage;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A partner's discount (reducs of getPartenaireReduc.php): who gives it, where, and until when. */
public class Reduction {

    /**
     * Category passed to both the downloader and the image reader; changing it in one place only
     * makes stored logos unreachable.
     */
    private static final String APP = "reduc";

    /**
     * The wrapped object is the discount's only state, and toJSONObject hands back this same
     * instance.
     */
    private final JSONObject json;

    public Reduction(JSONObject json) {
        this.json = json;
    }

    /**
     * Absent keys give 0 or "", so a discount without coordinates sits at latitude 0, longitude 0.
     */
    public int getId() { return json.optInt("id", 0); }
    public String getNom() { return json.optString("nom", ""); }
    public String getReduction() { return json.optString("reduction", ""); }
    public String getLimitation() { return json.optString("limitation", ""); }
    public String getAvantage() { return json.optString("avantage", ""); }
    public String getDecription() { return json.optString("description", ""); }
    public String getTel() { return json.optString("tel", ""); }
    public String getVille() { return json.optString("ville", ""); }
    public String getAdresse_1() { return json.optString("adresse_1", ""); }
    public String getAdresse_2() { return json.optString("adresse_2", ""); }
    public String getCode_postal() { return json.optString("code_postal", ""); }
    public String getSite_internet() { return json.optString("site_internet", ""); }
    public String getPays() { return json.optString("pays", ""); }
    public Double getLatitude() { return json.optDouble("latitude", 0); }
    public Double getLongitude() { return json.optDouble("longitude", 0); }

    /** True while the discount runs on that day (no end date: always). */
    public boolean isUpToDate(Date date) {
        String end = json.optString("date_fin", "");
        // A missing or empty end date means the discount never expires.
        if (end.isEmpty()) return true;
        try {
            // The day parses to midnight at its start, so a date later on the end day itself
            // already counts as past and gives false.
            Date endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(end);
            return endDate == null || !endDate.before(date);
        } catch (ParseException e) {
            // An end date that does not parse is treated as still running.
            return true;
        }
    }

    /** Fetches the partner's logo ({url_logo}/{id}.png) into the local images. */
    public void downloadImage(Context context) {
        String url = json.optString("url_logo", "");
        // Without a logo address no download starts, and getImage then finds nothing.
        if (!url.isEmpty()) {
            new ImgDownload(context, String.valueOf(getId()), "", url, APP).execute();
        }
    }

    public Bitmap getImage(Context context) {
        return ReadWriteImage.readImageResources(context, getId() + "_", APP);
    }

    /** The discounts are for pro users. */
    public boolean isAvailable(Activity activity) {
        return BF_VersionProService.isProAvailable(activity);
    }

    /** Opens the discount's screen for a pro user; for another, the pro landing. */
    public void openReduction(p4n_Fragment fragment) {
        // The pro check with its popup decides; a non-pro user stays on the current screen.
        if (BF_VersionProService.isProAvailableWithPopUp(fragment.getMCActivity())) {
            fragment.loadFragment(new NavigationRule(NavigationRule.ADD, ReductionFragment.newInstance(this)));
        }
    }

    public JSONObject toJSONObject() {
        return json;
    }
}
