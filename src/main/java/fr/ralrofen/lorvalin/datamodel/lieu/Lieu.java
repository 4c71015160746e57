/*
 * Holds one place and its data, built empty, from a server JSON object, or from a database row
 * read by the fixed column indexes below. It can be written back as JSON through toJSONObject.
 * Services and activities are kept as lists of codes; the codes that exist come from
 * InfosCompManager, and in JSON each one is a key whose value "1" means the place has it. The
 * creation date is kept as a Date, and one SimpleDateFormat per place parses and formats it with
 * the pattern "yyyy-MM-dd HH:mm:ss". The static sorts hand the list to LieuSorter, while the
 * instance helpers pick the description language, the pin, the distance, the azimuth and the row
 * colours used by the screens.
 */
package fr.ralrofen.lorvalin.datamodel.lieu;

import app.net.CustomButton;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.tools.Density;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;
import fr.ralrofen.lorvalin.datamodel.JSONLoader;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lieu {

    /**
     * Column indexes into the cursor row that Lieu(Cursor) reads; they must follow the exact
     * column order of the query that built the cursor, or each field gets another column's value.
     */
    public static final int COL_ID = 0;
    public static final int COL_Latitude = 1;
    public static final int COL_Longitude = 2;
    public static final int COL_ROUTE = 3;
    public static final int COL_VILLE = 4;
    public static final int COL_CODEPOSTAL = 5;
    public static final int COL_REGION = 6;
    public static final int COL_PAYS = 7;
    public static final int COL_Titre = 8;
    public static final int COL_Description = 9;
    public static final int COL_HauteurLimit = 10;
    public static final int COL_Services = 11;
    public static final int COL_Activites = 12;
    public static final int COL_Type = 13;
    public static final int COL_NbPhoto = 14;
    public static final int COL_DATE = 15;
    public static final int COL_Liste = 16;
    public static final int COL_UUID = 17;
    public static final int COL_STATUT = 18;
    public static final int COL_SELECTION = 19;
    public static final int COL_PrixServices = 20;
    public static final int COL_PrixStationement = 21;
    public static final int COL_NbPlace = 22;
    public static final int COL_Borne = 23;
    public static final int COL_Ouverture = 24;
    public static final int COL_Telephone = 25;
    public static final int COL_Mail = 26;
    public static final int COL_Pub = 27;
    public static final int COL_Web = 28;
    public static final int COL_Logo = 29;
    public static final int COL_Application = 30;
    public static final int COL_Accès = 31;
    public static final int COL_NbCommentaire = 32;
    public static final int COL_NoteMoyenne = 33;
    public static final int COL_Accueil = 34;
    public static final int COL_Offre = 35;
    public static final int COL_description_en = 36;
    public static final int COL_description_de = 37;
    public static final int COL_description_nl = 38;
    public static final int COL_description_it = 39;
    public static final int COL_description_es = 40;
    public static final int COL_Reseaux = 41;
    public static final int COL_PAYS_ISO = 42;
    public static final int COL_VISITES = 43;
    /**
     * Kept as text, but toJSONObject parses it with Integer.parseInt, so it must hold a whole
     * number such as the default "0".
     */
    protected String identifier;
    public Double latitude;
    public Double longitude;
    public String title;
    protected String description_fr;
    protected String description_en;
    protected String description_de;
    protected String description_nl;
    protected String description_it;
    protected String description_es;
    protected String type;
    public List<String> activitees;
    protected List<String> services;
    public String user_id;
    protected String user_vehicule;
    /**
     * Held as a decimal here, while the database row stores it as an integer number of tenths (see
     * Lieu(Cursor) and getIntegerHauteurLimit).
     */
    protected double hauteurLimit;
    protected String prixStationnement;
    protected String prixService;
    /**
     * The default constructor never sets this one, so it stays null until setBorne or one of the
     * loading constructors runs.
     */
    public String mBorne;
    /**
     * Zero stands for an unknown count: getNbPlaceString shows it as "" and isInfosEnable ignores
     * it.
     */
    protected int nbPlace;
    public String mOuverture;
    public String route;
    public String ville;
    protected String codepostal;
    protected String pays;
    public String pays_iso;
    protected String telephone;
    protected String mail;
    protected String web;
    public String video;
    protected String reseaux;
    /**
     * The photo count as the data gives it; it is stored apart from p4NPhotos and is not derived
     * from that list's size.
     */
    protected int imagesNumber;
    protected String UUID;
    /**
     * Each constructor fills this with five null slots, so the list holds five entries even before
     * any image is set.
     */
    protected List<Drawable> images;
    protected boolean pub;
    public boolean validation_admin;
    public boolean top_liste;
    public boolean contact_visible;
    public Date mDateCreation;
    /**
     * Replaced as a whole by the JSON constructor only when the object has a "photos" key;
     * otherwise it stays the empty list from the default constructor.
     */
    public List<P4NPhoto> p4NPhotos;
    public double noteMoyenne;
    public int nbCommentaires;
    public int nbVisites;
    private boolean comments_available;

    private List<CustomButton> customButtonsLieu;
    private boolean natureProtect;
    private boolean isBookingAvailable;

    /**
     * One formatter per place, shared by reading and writing the creation date; SimpleDateFormat
     * is not thread-safe, so one place's dates should not be handled from several threads at once.
     */
    protected SimpleDateFormat mSdf;

    /**
     * Gives every text field "" and the flags their defaults (public, validated, comments open,
     * not premium, contact hidden). Getters then return non-null text, except for mBorne and any
     * field later set through a setter that lets null through.
     */
    public Lieu() {
        p4NPhotos = new ArrayList<>();
        identifier = "0";
        latitude = longitude = 0.0;
        title = "";
        description_fr = "";
        description_en = "";
        description_de = "";
        description_nl = "";
        description_it = "";
        description_es = "";
        type = "";
        hauteurLimit = 0;
        prixStationnement = "";
        prixService = "";
        nbPlace = 0;
        mOuverture = "";
        noteMoyenne = 0;
        nbCommentaires = 0;

        services = new ArrayList<>();
        activitees = new ArrayList<>();

        mDateCreation = new Date();

        images = new ArrayList<>();
        // Five empty slots, matching the five the loading constructors add after they call
        // setImages.
        images.add(null);
        images.add(null);
        images.add(null);
        images.add(null);
        images.add(null);

        UUID = "";
        user_id = "";
        user_vehicule = "";
        route = "";
        ville = "";
        codepostal = "";
        pays = "";
        pays_iso = "";
        telephone = "";
        mail = "";
        web = "";
        video = "";
        reseaux = "";
        pub = true;
        validation_admin = true;
        top_liste = false;
        contact_visible = false;
        comments_available = true;
        natureProtect = false;
        isBookingAvailable = false;

        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public List<String> getActivitees() {
        return activitees;
    }

    public String getBorne() {
        return mBorne;
    }

    public String getCodepostal() {
        return codepostal;
    }

    public List<CustomButton> getCustomButtonLieu() {
        return customButtonsLieu;
    }

    /**
     * Rebuilds the formatter if it is missing, then formats mDateCreation; any exception during
     * formatting is swallowed, and the method returns "" in that case.
     */
    public String getDateCreation() {
        String dateLu = "";

        try {
            if (mSdf == null)
                mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateLu = mSdf.format(mDateCreation);
        } catch (Exception e) {
        }
        return dateLu;
    }

    public String getDescription_de() {
        return description_de;
    }

    public String getDescription_en() {
        return description_en;
    }

    public String getDescription_es() {
        return description_es;
    }

    public String getDescription_fr() {
        return description_fr;
    }

    public String getDescription_it() {
        return description_it;
    }

    public String getDescription_nl() {
        return description_nl;
    }

    /**
     * Narrows the average to float, so precision beyond float's is lost.
     */
    public float getFloatNoteMoyenne() {
        return (float) noteMoyenne;
    }

    public double getHauteurLimit() {
        return hauteurLimit;
    }

    public String getIdentifier() {
        return identifier;
    }

    // The application the place's offline photos are filed under (names lorvalin_<id>_<index>_pt).
    public String getApplication() {
        return "lorvalin";
    }

    public int getImagesNumber() {
        return imagesNumber;
    }

    /**
     * Converts to tenths and truncates toward zero: 3.57 gives 35, and 0 gives 0. This matches the
     * integer form Lieu(Cursor) divides by 10.0.
     */
    public int getIntegerHauteurLimit() {
        return (int) (hauteurLimit * 10);
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * One large-image link per photo, in the order of p4NPhotos; the list is empty when the place
     * has no photos.
     */
    public List<String> getListURLs() {
        ArrayList<String> urls = new ArrayList<>();
        for (P4NPhoto p4NPhoto : p4NPhotos) {
            urls.add(p4NPhoto.link_large);
        }
        return urls;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMail() {
        return mail;
    }

    /**
     * Reads the user's top-ranked language from I18nManager again in each branch. Only fr, de, nl,
     * en and es have their own branch, so any other code, for example "pt", falls through to the
     * Italian text. The result may be "" or, from a setter, null.
     */
    public String getMainDescription() {

        if (I18nManager.getQuery().getLangueByImportance(1).equals("fr"))
            return description_fr;
        else
            if (I18nManager.getQuery().getLangueByImportance(1).equals("de"))
                return description_de;
            else
                if (I18nManager.getQuery().getLangueByImportance(1).equals("nl"))
                    return description_nl;
                else
                    if (I18nManager.getQuery().getLangueByImportance(1).equals("en"))
                        return description_en;
                    else
                        if (I18nManager.getQuery().getLangueByImportance(1).equals("es"))
                            return description_es;
                        else
                            return description_it;
    }

    public int getNbCommentaires() {
        return nbCommentaires;
    }

    public int getNbVisites() {
        return nbVisites;
    }

    public void setVistes(int nbVisites) {
        this.nbVisites = nbVisites;
    }

    public int getNbPlace() {
        return nbPlace;
    }

    /**
     * A count of zero or below gives "", so a screen shows nothing rather than "0".
     */
    public String getNbPlaceString() {
        if (nbPlace > 0)
            return String.valueOf(nbPlace);
        else
            return "";
    }

    public double getNoteMoyenne() {
        return noteMoyenne;
    }

    /**
     * A null opening text comes back as "", so callers can compare it without a null check.
     */
    public String getOuverture() {

        if (mOuverture == null)
            return "";
        else
            return mOuverture;

    }

    /** The welcome text of the useful infos (InfosUtilesView): the places' data has none (the offline base keeps it empty). */
    public String getAccueil() {
        return "";
    }

    /** The offer text of the useful infos: none in the places' data, as for {@link #getAccueil()}. */
    public String getOffre() {
        return "";
    }

    /** Whether the place has one of the useful infos that InfosUtilesView shows (prices, service point, opening, places). */
    public boolean isInfosEnable() {
        // A text counts only when it is non-null, not "" and not "0", the same test as
        // isTranslationAvailable. The null check matters because mBorne can still be null.
        // Example: prices "0", service point "", opening "" and 3 places gives true through the
        // last line.
        for (String info : new String[]{getPrixService(), getPrixStationnement(), getBorne(), getOuverture()})
            if (info != null && !info.equals("") && !info.equals("0")) return true;
        return getNbPlace() > 0;
    }

    public String getPays() {
        return pays;
    }

    public String getPaysIso() {
        return pays_iso;
    }

    public String getPrixService() {
        return prixService;
    }

    public String getPrixStationnement() {
        return prixStationnement;
    }

    public String getReseaux() {
        return reseaux;
    }

    public String getRoute() {
        return route;
    }

    public List<String> getServices() {
        return services;
    }

    /**
     * Returns the first description that isTranslationAvailable accepts. It tries the main
     * language first, then English, French, German, Dutch and Italian; Spanish is returned last
     * even when it is empty. Example: main language de with description_de "", description_en "0"
     * and description_fr "Aire calme" gives "Aire calme".
     */
    public String getSnippet() {

        if (isTranslationAvailable(getMainDescription()))
            return getMainDescription();
        else
            if (isTranslationAvailable(description_en))
                return description_en;
            else
                if (isTranslationAvailable(description_fr))
                    return description_fr;
                else
                    if (isTranslationAvailable(description_de))
                        return description_de;
                    else
                        if (isTranslationAvailable(description_nl))
                            return description_nl;
                        else
                            if (isTranslationAvailable(description_it))
                                return description_it;
                            else
                                return description_es;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /** The creator's name as the older detail shows it ("" when not known). */
    public String getUUIDSecure() {
        // Returns the same field as getUUID.
        return UUID;
    }

    /** The creation date as the older detail shows it (LieuDateFormatter). */
    public String getDateCreation(Context context) {
        return LieuDateFormatter.creationDateLabel(this, context);
    }

    public String getBorneString(Context context) {
        return LieuStrings.borneString(this, context);
    }

    /** The pin of the place's type (PinManager). */
    public Drawable getPoiDrawable(Context context) {
        return PinManager.getPoiDrawableByType(context, getType());
    }

    public String getUUID() {
        return UUID;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_vehicule() {
        return user_vehicule;
    }

    public String getVille() {
        return ville;
    }

    public String getWeb() {
        return web;
    }
    
    public boolean isBookingAvailable() {
        return isBookingAvailable;
    }

    public boolean isComments_available() {
        return comments_available;
    }

    /** Sorts the places by creation date (LieuSorter): oldest first for ordre 0, newest first otherwise. */
    public static void sortByDate(List<Lieu> lieux, int ordre) {
        // Collections.reverse works in place, so the caller's list itself ends up in the reverse
        // of LieuSorter's order for any ordre other than 0.
        LieuSorter.INSTANCE.sort(lieux, Filtres.date, null);
        if (ordre != 0) Collections.reverse(lieux);
    }

    /** Sorts the places by distance to the point (LieuSorter): nearest first for ordre 0, farthest first otherwise. */
    public static void sortByDistance(Context context, List<Lieu> lieux, int ordre, BFMapPoint point) {
        // The sort and the reversal change the passed list in place; context is not used here.
        LieuSorter.INSTANCE.sort(lieux, Filtres.distance, point);
        if (ordre != 0) Collections.reverse(lieux);
    }

    /** Sorts the places in the order the user picked (LieuSorter); the distance needs a point. */
    public static void sort(Context context, List<Lieu> lieux, Filtres filtre) {
        sort(context, lieux, filtre, null);
    }

    /**
     * Changes the passed list in place; the point goes to LieuSorter unchanged, null included.
     */
    public static void sort(Context context, List<Lieu> lieux, Filtres filtre, BFMapPoint point) {
        LieuSorter.INSTANCE.sort(lieux, filtre, point);
    }

    /**
     * The place's pin: its type's pin, the "_selected" one when selected or at the top of the list, the grey pin
     * when the user may not open it, the "_minimize" one for the protected types; a custom type's pin comes from
     * the server. A type without its own pin gets the default pin.
     */
    public Bitmap getPinBitmap(Activity activity, boolean selected) {
        // Builds the resource name from the lower-cased type, for example "pins_acc_g". Selection
        // and top_liste take precedence over the blocked test, so a selected or premium place
        // never gets the grey pin. Trace: type "ACC_G", not selected, not premium, not blocked,
        // protected gives "pins_acc_g_minimize", then the drawable with that name. If no drawable
        // has that name (identifier 0), the type's pin from PinManager is used instead.
        String name = "pins_" + type.toLowerCase();
        if (selected || top_liste) {
            name += "_selected";
        } else if (AppConfig.isBlocked(activity, this)) {
            return BitmapFactory.decodeResource(activity.getResources(), PinManager.getPinGrey(activity));
        } else if (AppConfig.isProtected(this)) {
            name += "_minimize";
        }
        // For a custom type the name built above is fetched remotely, in the folder of the type
        // and of the screen density; when that gives null, the local lookup below still runs.
        if (isCustomType()) {
            Bitmap pin = PinManager.getPinBitmpaByURL("https://cdn.example/partenariat/pubMap/" + type.toLowerCase() + "/"
                    + Density.getDensityForURL(Density.getDensity(activity)) + "/" + name + ".png");
            if (pin != null) return pin;
        }
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id != 0 ? id : PinManager.getPinIdByType(activity, type));
    }

    public boolean isCustomType() {

        // Any code outside the sixteen listed is custom, including "" and codes in another case,
        // such as "pj", because equals is case-sensitive.
        if ((!type.equals("PJ")) && (!type.equals("EP")) && (!type.equals("DS")) && (!type.equals("ACC_G")) && (!type.equals("ACC_P")) && (!type.equals("ACC_PR")) && (!type.equals("APN")) && (!type.equals("PN")) && (!type.equals("OR")) && (!type.equals("C")) && (!type.equals("F")) && (!type.equals("AR")) && (!type.equals("ASS")) && (!type.equals("P")) && (!type.equals("GS")) && (!type.equals("PSS")))
            return true;
        else
            return false;
    }

    public boolean isNatureProtect() {
        return natureProtect;
    }

    public boolean isPub() {
        return pub;
    }

    public boolean isServiceRequired() {
        // True for exactly six type codes; the comparison is case-sensitive.
        return getType().equals("ACC_P") || getType().equals("ACC_PR") || getType().equals("DS") || getType().equals("ACC_G") || getType().equals("C") || getType().equals("ASS");
    }

    public boolean isTranslationAvailable(String translation) {

        // Treats null, "" and the text "0" as absent, so a "0" placeholder never shows as a
        // description.
        if ((translation == null) || (translation.isEmpty()) || (translation.equals("0")))
            return false;
        else
            return true;
    }

    public void setActivitees(List<String> activitees) {
        this.activitees = activitees;
    }

    public void setBookingAvailable(boolean booking_available) {
        isBookingAvailable = booking_available;
    }

    /**
     * This setter and the other guarded setters below turn null into "", so these fields stay
     * non-null after loading. The description setters and setIdentifier do not guard, which is why
     * Lieu(Cursor) patches the descriptions afterwards.
     */
    public void setBorne(String borne) {

        if (borne == null)
            mBorne = "";
        else
            mBorne = borne;
    }

    public void setCodepostal(String codepostal) {

        if (codepostal == null)
            this.codepostal = "";
        else
            this.codepostal = codepostal;
    }

    public void setComments_available(boolean comments_available) {
        this.comments_available = comments_available;
    }

    public void setCustomButtonLieu(List<CustomButton> customButtonsLieu) {
        this.customButtonsLieu = customButtonsLieu;
    }

    public void setDescription_de(String description_de) {
        this.description_de = description_de;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public void setDescription_es(String description_es) {
        this.description_es = description_es;
    }

    public void setDescription_fr(String description_fr) {
        this.description_fr = description_fr;
    }

    public void setDescription_it(String description_it) {
        this.description_it = description_it;
    }

    public void setDescription_nl(String description_nl) {
        this.description_nl = description_nl;
    }

    public void setHauteurLimit(double hauteurLimit) {
        this.hauteurLimit = hauteurLimit;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImages(List<Drawable> images) {
        this.images = images;
    }

    public void setImagesNumber(int nbPhotos) {
        imagesNumber = nbPhotos;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMail(String mail) {

        if (mail == null)
            this.mail = "";
        else
            this.mail = mail;
    }

    public void setNatureProtect(boolean natureProtect) {
        this.natureProtect = natureProtect;
    }

    public void setNbPlace(int nbPlace) {
        this.nbPlace = nbPlace;
    }

    public void setOuverture(String ouverture) {

        if (ouverture == null)
            mOuverture = "";
        else
            mOuverture = ouverture;

    }

    public void setPays(String pays) {

        if (pays == null)
            this.pays = "";
        else
            this.pays = pays;
    }

    public void setPaysIso(String paysIso) {

        if (paysIso == null)
            pays_iso = "";
        else
            pays_iso = paysIso;
    }

    public void setPrixService(String prixService) {

        if (prixService == null)
            this.prixService = "";
        else
            this.prixService = prixService;
    }

    public void setPrixStationnement(String prixStationnement) {

        if (prixStationnement == null)
            this.prixStationnement = "";
        else
            this.prixStationnement = prixStationnement;
    }

    public void setPub(boolean pub) {
        this.pub = pub;
    }

    public void setReseaux(String reseaux) {

        if (reseaux == null)
            this.reseaux = "";
        else
            this.reseaux = reseaux;
    }

    public void setRoute(String route) {

        if (route == null)
            this.route = "";
        else
            this.route = route;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public void setTelephone(String telephone) {

        if (telephone == null)
            this.telephone = "";
        else
            this.telephone = telephone;
    }

    public void setTitle(String title) {

        if (title == null)
            this.title = "";
        else
            this.title = title;
    }

    public void setType(String type) {

        if (type == null)
            this.type = "";
        else
            this.type = type;
    }

    public void setUUID(String UUID) {

        if (UUID == null)
            this.UUID = "";
        else
            this.UUID = UUID;

    }

    public void setVille(String ville) {

        if (ville == null)
            this.ville = "";
        else
            this.ville = ville;
    }

    /**
     * Unlike the other text setters, null leaves the current address unchanged instead of clearing
     * it.
     */
    public void setWeb(String web) {

        if (web == null)
            return;

        this.web = web;
    }

    /**
     * Writes the fields under the same keys the JSON constructor reads, plus one "1"/"0" flag per
     * known service and activity code. A JSONException stops the filling, and the partly filled
     * object is still returned. A NumberFormatException from parsing the identifier is not caught
     * here.
     */
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();

        try {
            // Stored as a number, so identifier must parse as an int; "12a" throws.
            obj.put("id", Integer.parseInt(identifier));
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
            obj.put("titre", title);
            obj.put("code", type);
            obj.put("description_fr", description_fr);
            obj.put("description_de", description_de);
            obj.put("description_nl", description_nl);
            obj.put("description_en", description_en);
            obj.put("description_it", description_it);
            obj.put("description_es", description_es);
            obj.put("utilisateur_creation", UUID);

            List<BF_ObjectList> infoServices = InfosCompManager.getQuery().getServices();
            for (BF_ObjectList bf_objectList : infoServices) {
                // Looks for the upper-cased code in the list but writes the key with the code as
                // InfosCompManager gives it.
                if (services.contains(bf_objectList.getCode().toUpperCase()))
                    obj.put(bf_objectList.getCode(), "1");
                else
                    obj.put(bf_objectList.getCode(), "0");
            }
            // The second list of codes is checked against the same services list, since the JSON
            // constructor merges both kinds into one list.
            List<BF_ObjectList> infoServicesPI = InfosCompManager.getQuery().getServicesPI();
            for (BF_ObjectList bf_objectList : infoServicesPI) {
                if (services.contains(bf_objectList.getCode().toUpperCase()))
                    obj.put(bf_objectList.getCode(), "1");
                else
                    obj.put(bf_objectList.getCode(), "0");
            }
            List<BF_ObjectList> infoActivitees = InfosCompManager.getQuery().getActivitees();
            for (BF_ObjectList bf_objectList : infoActivitees) {
                if (activitees.contains(bf_objectList.getCode().toUpperCase()))
                    obj.put(bf_objectList.getCode(), "1");
                else
                    obj.put(bf_objectList.getCode(), "0");
            }

            obj.put("nb_photos", imagesNumber);

            // Date key is left out when the date is null, and the reading side then falls back to
            // the current date.
            if (mDateCreation != null)
                obj.put("date_creation", mSdf.format(mDateCreation));
            // A height of zero or below is left out; the JSON constructor reads a missing height
            // as 0.
            if (hauteurLimit > 0)
                obj.put("hauteur_limite", hauteurLimit);
            obj.put("prix_services", prixService);
            obj.put("prix_stationnement", prixStationnement);
            obj.put("nb_places", nbPlace);
            obj.put("Borne", mBorne);
            // The opening text goes under "date_fermeture", the key the JSON constructor reads it
            // back from.
            obj.put("date_fermeture", mOuverture);
            obj.put("top_liste", top_liste);
            obj.put("route", route);
            obj.put("ville", ville);
            obj.put("booking_available", isBookingAvailable);
            obj.put("code_postal", codepostal);
            obj.put("pays", pays);
            obj.put("nb_commentaires", nbCommentaires);
            obj.put("note_moyenne", noteMoyenne);
            obj.put("pays_iso", pays_iso);
            obj.put("tel", telephone);
            obj.put("mail", mail);
            obj.put("publique", pub);
            obj.put("site_internet", web);
            obj.put("video", video);
            obj.put("reseaux", reseaux);
            obj.put("user_id", user_id);
            obj.put("user_vehicule", user_vehicule);

        } catch (JSONException e) {
        }

        return obj;
    }

    /**
     * Starts from the defaults of this() and then overwrites them in order. A missing required key
     * or a wrong value type throws JSONException, which ends the loading silently, so every field
     * after that point keeps its default.
     */
    public Lieu(JSONObject jsonObj) {

        this();

        try {
            // id, latitude, longitude and titre are required: getString and getDouble throw when
            // they are absent, and loading stops at that point. A numeric id comes back as its
            // text.
            setIdentifier(jsonObj.getString("id"));
            setLatitude(jsonObj.getDouble("latitude"));
            setLongitude(jsonObj.getDouble("longitude"));
            setTitle(jsonObj.getString("titre"));

            // Both keys are read, so "description_fr" overrides "description" when the object has
            // both.
            if (!jsonObj.isNull("description"))
                setDescription_fr(jsonObj.getString("description"));
            if (!jsonObj.isNull("description_fr"))
                setDescription_fr(jsonObj.getString("description_fr"));

            // Only the integer 0 closes comments; a missing key or any other number keeps the
            // default true.
            if (!jsonObj.isNull("comments_available"))
                if (jsonObj.getInt("comments_available") == 0)
                    setComments_available(false);
            if (!jsonObj.isNull("description_nl"))
                setDescription_nl(jsonObj.getString("description_nl"));
            if (!jsonObj.isNull("description_de"))
                setDescription_de(jsonObj.getString("description_de"));
            if (!jsonObj.isNull("description_it"))
                setDescription_it(jsonObj.getString("description_it"));
            if (!jsonObj.isNull("description_es"))
                setDescription_es(jsonObj.getString("description_es"));
            if (!jsonObj.isNull("description_en"))
                setDescription_en(jsonObj.getString("description_en"));
            // Every value except the text "0" counts as protected, so "false" gives true here.
            if (!jsonObj.isNull("nature_protect"))
                setNatureProtect(!(jsonObj.getString("nature_protect").equals("0")));

            if (!jsonObj.isNull("code"))
                setType(jsonObj.getString("code"));

            if (!jsonObj.isNull("user_id"))
                user_id = jsonObj.getString("user_id");
            // A non-empty "name" replaces the title read from "titre".
            if (!jsonObj.isNull("name"))
                if (!jsonObj.getString("name").equals(""))
                    setTitle(jsonObj.getString("name"));
            if (!jsonObj.isNull("user_vehicule"))
                user_vehicule = jsonObj.getString("user_vehicule");

            // Utilisateur
            setUUID(jsonObj.optString("utilisateur_creation"));

            // Chargement des services
            ArrayList<String> services = new ArrayList<>();
            List<BF_ObjectList> infoServices = InfosCompManager.getQuery().getServices();
            for (BF_ObjectList bf_objectList : infoServices)
                if (!jsonObj.isNull(bf_objectList.getCode()))
                    if (jsonObj.getString(bf_objectList.getCode()).equals("1"))
                        services.add(bf_objectList.getCode());
            List<BF_ObjectList> infoServicesPI = InfosCompManager.getQuery().getServicesPI();
            for (BF_ObjectList bf_objectList : infoServicesPI)
                if (!jsonObj.isNull(bf_objectList.getCode()))
                    if (jsonObj.getString(bf_objectList.getCode()).equals("1"))
                        services.add(bf_objectList.getCode());
            setServices(services);

            // Chargement des activités
            ArrayList<String> activitees = new ArrayList<>();
            List<BF_ObjectList> infoActivitees = InfosCompManager.getQuery().getActivitees();
            for (BF_ObjectList bf_objectList : infoActivitees)
                if (!jsonObj.isNull(bf_objectList.getCode()))
                    if (jsonObj.getString(bf_objectList.getCode()).equals("1"))
                        activitees.add(bf_objectList.getCode());
            setActivitees(activitees);

            // Discards whatever images were set before and restores the five empty slots.
            setImages(new ArrayList<Drawable>());
            images.add(null);
            images.add(null);
            images.add(null);
            images.add(null);
            images.add(null);

            if (!jsonObj.isNull("nb_photos"))
                setImagesNumber(jsonObj.getInt("nb_photos"));
            else
                setImagesNumber(0);
            if (!jsonObj.isNull("hauteur_limite"))
                setHauteurLimit(jsonObj.getDouble("hauteur_limite"));
            else
                setHauteurLimit(0);
            if (!jsonObj.isNull("prix_services"))
                setPrixService(jsonObj.getString("prix_services"));
            else
                setPrixService("");
            if (!jsonObj.isNull("prix_stationnement"))
                setPrixStationnement(jsonObj.getString("prix_stationnement"));
            else
                setPrixStationnement("");
            if (!jsonObj.isNull("nb_places"))
                setNbPlace(jsonObj.getInt("nb_places"));
            else
                setNbPlace(0);
            if (!jsonObj.isNull("borne"))
                setBorne(jsonObj.getString("borne"));
            else
                setBorne("");
            if (!jsonObj.isNull("date_fermeture"))
                setOuverture(jsonObj.getString("date_fermeture"));
            else
                setOuverture("");

            // A missing date or one that does not match "yyyy-MM-dd HH:mm:ss" gives the current
            // time, so mDateCreation is not null after this step.
            mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!jsonObj.isNull("date_creation")) {
                String dateLu = jsonObj.getString("date_creation");
                try {
                    mDateCreation = mSdf.parse(dateLu);
                } catch (ParseException e1) {
                    mDateCreation = new Date(); // On met la date du jour
                }
            } else
                mDateCreation = new Date(); // On met la date du jour

            if (!jsonObj.isNull("route"))
                setRoute(jsonObj.getString("route"));
            if (!jsonObj.isNull("ville"))
                setVille(jsonObj.getString("ville"));
            if (!jsonObj.isNull("code_postal"))
                setCodepostal(jsonObj.getString("code_postal"));
            if (!jsonObj.isNull("pays"))
                setPays(jsonObj.getString("pays"));
            if (!jsonObj.isNull("pays_iso"))
                setPaysIso(jsonObj.getString("pays_iso"));

            if (!jsonObj.isNull("tel"))
                setTelephone(jsonObj.getString("tel"));
            else
                setTelephone("");

            if (!jsonObj.isNull("mail"))
                setMail(jsonObj.getString("mail"));
            else
                setMail("");

            if (!jsonObj.isNull("reseaux"))
                setReseaux(jsonObj.getString("reseaux"));
            else
                setReseaux("");

            // "1", or "true" in any letter case, enables booking; every other value disables it.
            if (!jsonObj.isNull("booking_available"))
                setBookingAvailable(jsonObj.getString("booking_available").equals("1") || jsonObj.getString("booking_available").equalsIgnoreCase("true"));
            else
                setBookingAvailable(false);

            // "0" or "false" make the place private and "1" or "true" make it public. Any other
            // value, or no key, keeps the default true.
            if (!jsonObj.isNull("publique"))
                if ((jsonObj.getString("publique").equals("0")) || (jsonObj.getString("publique").equals("false")))
                    setPub(false);
                else
                    if ((jsonObj.getString("publique").equals("1")) || (jsonObj.getString("publique").equals("true")))
                        setPub(true);

            // Together with the second check below, the outcome is: a missing key stays true, "1"
            // gives true, and every other value ends false. For example "2" passes the first check
            // as true and is then set false by the second.
            validation_admin = true;
            if (!jsonObj.isNull("validation_admin")) {
                if (jsonObj.getString("validation_admin").equals("0"))
                    validation_admin = false;
            } else
                validation_admin = true;

            // getString throws when the key is missing; the empty catch then keeps the value from
            // the first check.
            try {
                if (jsonObj.getString("validation_admin").equals("1"))
                    validation_admin = true;
                else
                    validation_admin = false;
            } catch (Exception err) {
            }

            // Only "1" or "true" set the flag; a missing key throws, the catch ignores it, and the
            // flag stays false.
            try {
                if ((jsonObj.getString("top_liste").equals("1")) || (jsonObj.getString("top_liste").equals("true")))
                    top_liste = true;
            } catch (Exception err) {
            }

            // Only "1" shows the contact details; "true" or a missing key leave them hidden.
            try {
                if (jsonObj.getString("contact_visible").equals("1"))
                    contact_visible = true;
            } catch (Exception err) {
            }

            if (!jsonObj.isNull("site_internet"))
                setWeb(jsonObj.getString("site_internet"));
            else
                setWeb("");

            if (!jsonObj.isNull("video"))
                video = jsonObj.getString("video");
            else
                video = "";

            // Notes et avis
            if (!jsonObj.isNull("note_moyenne"))
                noteMoyenne = jsonObj.getDouble("note_moyenne");
            if (!jsonObj.isNull("nb_commentaires"))
                nbCommentaires = jsonObj.getInt("nb_commentaires");
            if (!jsonObj.isNull("nb_visites"))
                nbVisites = jsonObj.getInt("nb_visites");


            // Chargement des photos
            if (!jsonObj.isNull("photos")) {
                List<P4NPhoto> photos = new ArrayList<>();
                JSONArray arrayPhotos = jsonObj.getJSONArray("photos");

                for (int i=0; i<arrayPhotos.length(); i++)
                    photos.add ((P4NPhoto) JSONLoader.inspect(P4NPhoto.class, arrayPhotos.getJSONObject (i)));

                p4NPhotos = photos;
            }

        } catch (JSONException e) {
        }
    }

    /**
     * The cursor must already be positioned on a row. Text columns that are NULL in the database
     * are read as null and handled by the guarded setters. The services and activities columns
     * must hold text, because replace is called on them directly.
     */
    public Lieu(Cursor cursor) {

        this();

        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        setIdentifier(cursor.getString(COL_ID));
        setLatitude(cursor.getDouble(COL_Latitude));
        setLongitude(cursor.getDouble(COL_Longitude));
        setRoute(cursor.getString(COL_ROUTE));
        setVille(cursor.getString(COL_VILLE));
        setCodepostal(cursor.getString(COL_CODEPOSTAL));
        setPays(cursor.getString(COL_PAYS));
        setPaysIso(cursor.getString(COL_PAYS_ISO));
        setTitle(cursor.getString(COL_Titre));
        setDescription_fr(cursor.getString(COL_Description));
        setDescription_es(cursor.getString(COL_description_es));
        setDescription_it(cursor.getString(COL_description_it));
        setDescription_de(cursor.getString(COL_description_de));
        setDescription_nl(cursor.getString(COL_description_nl));
        setDescription_en(cursor.getString(COL_description_en));

        // The description setters accept null, so each NULL column is turned into "" here, which
        // keeps getSnippet and getMainDescription working.
        if (description_fr == null)
            description_fr = "";
        if (description_en == null)
            description_en = "";
        if (description_de == null)
            description_de = "";
        if (description_nl == null)
            description_nl = "";
        if (description_it == null)
            description_it = "";
        if (description_es == null)
            description_es = "";

        // The column holds tenths as an integer, and dividing by 10.0 keeps the fraction: 35 gives
        // 3.5.
        hauteurLimit = cursor.getInt(COL_HauteurLimit) / 10.0;
        setPrixService(cursor.getString(COL_PrixServices));
        setPrixStationnement(cursor.getString(COL_PrixStationement));
        setNbPlace(cursor.getInt(COL_NbPlace));
        setBorne(cursor.getString(COL_Borne));
        setOuverture(cursor.getString(COL_Ouverture));
        setReseaux(cursor.getString(COL_Reseaux));

        // Parses a comma-separated list with every space removed: "WC, EAU" gives ["WC", "EAU"].
        // An empty string gives an empty list, and StringTokenizer skips empty pieces such as the
        // one in "WC,,EAU".
        String curseur = cursor.getString(COL_Services).replace(" ", "");
        StringTokenizer tok = new StringTokenizer(curseur, ",");
        setServices(new ArrayList<String>());
        while (tok.hasMoreElements())
            services.add(tok.nextToken());

        curseur = cursor.getString(COL_Activites).replace(" ", "");
        tok = new StringTokenizer(curseur, ",");
        setActivitees(new ArrayList<String>());
        while (tok.hasMoreElements())
            activitees.add(tok.nextToken());

        setType(cursor.getString(COL_Type));

        setImages(new ArrayList<Drawable>());
        images.add(null);
        images.add(null);
        images.add(null);
        images.add(null);
        images.add(null);

        setImagesNumber(cursor.getInt(COL_NbPhoto));

        mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Text that does not parse gives the current time instead of failing the row.
            mDateCreation = mSdf.parse(cursor.getString(COL_DATE));
        } catch (ParseException e2) {
            mDateCreation = new Date(); // On met la date du jour
        }

        setTelephone(cursor.getString(COL_Telephone));
        setMail(cursor.getString(COL_Mail));

        // Only the value 1 makes the place public; 0 and any other number make it private.
        if (cursor.getInt(COL_Pub) == 1)
            setPub(true);
        else
            setPub(false);

        setWeb(cursor.getString(COL_Web));
        setUUID(cursor.getString(COL_UUID));
        nbCommentaires = cursor.getInt(COL_NbCommentaire);
        noteMoyenne = cursor.getDouble(COL_NoteMoyenne);
        // Rows from the database have no validation column here, so they are always treated as
        // validated.
        validation_admin = true;
    }

    /** The drawable of the place's type (poi_{type}), or 0 when there is none. */
    public int getPoi(Context context) {
        // The resource name is "poi_" plus the lower-cased type; getIdentifier returns 0 when no
        // such drawable exists.
        return context.getResources().getIdentifier("poi_" + getType().toLowerCase(), "drawable", context.getPackageName());
    }

    /** The name of the place's type: the string resource named after its code. */
    public String getFullTypeName(Context context) {
        return new BF_ObjectList(BF_ObjectListType.PINS, getType(), false).getName(context);
    }

    /** What the place's type is for: the string resource "{type}_desc", or nothing. */
    public String getTypeDesc(Context context) {
        // When the string exists its text is returned; an identifier of 0 means it does not exist,
        // and "" is returned.
        int id = context.getResources().getIdentifier(getType() + "_desc", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }

    /** The distance from the place to a point, in km. */
    public double getDistanceValue(Context context, BFMapPoint point) {
        return LieuGeo.distanceTo(this, point);
    }

    /** The thumbnails' addresses of the place's photos. */
    public List<String> getThumbListURLs() {
        ArrayList<String> urls = new ArrayList<>();
        for (P4NPhoto p4NPhoto : p4NPhotos) {
            urls.add(p4NPhoto.link_thumb);
        }
        return urls;
    }

    /** The distance from the user to the place, as text ("" without a position). */
    public String getDistance(Activity activity) {
        return MapProvider.getShared(activity).getDistanceString(activity, this);
    }

    /** The direction of the place from the user, in degrees east of north (0 without a position). */
    public double getAzimutValue(Context context) {
        Location user = BF_GPSSensorService.getCurrentLocation(context);
        if (user == null) return 0;
        Location place = new Location("");
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return user.bearingTo(place);
    }

    /** The background of the place's row in a list: white and light grey rows in turn. */
    public int getCellColor(Context context, int position) {
        // Rows alternate by parity: position 0 is white, 1 grey, 2 white again.
        return context.getResources().getColor(position % 2 == 0 ? R.color.white : R.color.gray_transparent);
    }

    /** The border of a validated place's row: the premium colour for a premium place, else the row's own. */
    public int getBorderColor(Context context, int position) {
        // top_liste alone picks the blue border here; any other place borrows its row's
        // alternating colour, so the border blends in.
        return top_liste ? context.getResources().getColor(R.color.blue_transparent) : getCellColor(context, position);
    }
}
