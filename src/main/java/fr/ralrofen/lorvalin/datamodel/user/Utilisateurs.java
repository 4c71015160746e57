package fr.ralrofen.lorvalin.datamodel.user;

import fr.ralrofen.lorvalin.services.users.STATUTS;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The connected user of the legacy screens, as kept in connexion.json. */
public class Utilisateurs implements java.io.Serializable {

    private String id = "";
    private String uuid = "";
    private transient String pwd = ""; // not kept in a screen's saved state
    private String email = "";
    private STATUTS statut = STATUTS.UTILISATEUR;
    public String vehicule = "";
    private int nbCreation;
    private int nbCommentaires;
    private int nbVisites;
    private String urlFacebook = "";
    private String urlTwitter = "";
    private String urlInstagram = "";
    private String urlYoutube = "";
    private String urlWeb = "";
    public String abo_mensuel_date_fin = "0000-00-00";
    public String abo_annuel_date_fin = "0000-00-00";
    /** When the account was created (yyyy-MM-dd), as a public profile gives it; "" when unknown. */
    private String dateCreation = "";
    /** True while one of the subscriptions runs (an end date after today). */
    public boolean isPro;
    /** The places the user said they were at (the ids given to addVisite). */
    private final Set<String> lieuxVisites = new HashSet<>();

    public Utilisateurs() {
    }

    public Utilisateurs(JSONObject json) {
        id = json.optString("id", "");
        uuid = json.optString("uuid", "");
        pwd = json.optString("motdepasse", "");
        email = json.optString("email", "");
        statut = STATUTS.getStatutFromString(json.optString("statut", "U"));
        vehicule = json.optString("type_vehicule", "");
        nbCreation = json.optInt("nb_creation", 0);
        nbCommentaires = json.optInt("nb_commentaire", 0);
        nbVisites = json.optInt("nb_visite", 0);
        urlFacebook = json.optString("url_facebook", "");
        urlTwitter = json.optString("url_twitter", "");
        urlInstagram = json.optString("url_instagram", "");
        urlYoutube = json.optString("url_youtube", "");
        urlWeb = json.optString("url_web", "");
        abo_mensuel_date_fin = json.optString("abo_mensuel_date_fin", "0000-00-00");
        abo_annuel_date_fin = json.optString("abo_annuel_date_fin", "0000-00-00");
        dateCreation = json.optString("date_creation", "");
        isPro = isRunning(abo_mensuel_date_fin) || isRunning(abo_annuel_date_fin);
        JSONArray visites = json.optJSONArray("lieux_visites");
        for (int i = 0; visites != null && i < visites.length(); i++) lieuxVisites.add(visites.optString(i));
    }

    private static boolean isRunning(String endDate) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDate);
            return end != null && end.after(new Date());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public JSONObject getUtilisateurJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("uuid", uuid);
            json.put("motdepasse", pwd);
            json.put("email", email);
            json.put("statut", statut.code);
            json.put("type_vehicule", vehicule);
            json.put("nb_creation", nbCreation);
            json.put("nb_commentaire", nbCommentaires);
            json.put("nb_visite", nbVisites);
            json.put("url_facebook", urlFacebook);
            json.put("url_twitter", urlTwitter);
            json.put("url_instagram", urlInstagram);
            json.put("url_youtube", urlYoutube);
            json.put("url_web", urlWeb);
            json.put("abo_mensuel_date_fin", abo_mensuel_date_fin);
            json.put("abo_annuel_date_fin", abo_annuel_date_fin);
            json.put("date_creation", dateCreation);
            json.put("lieux_visites", new JSONArray(lieuxVisites));
        } catch (JSONException e) {
        }
        return json;
    }

    /** The user was at the place (its id, as JySuisFragment gives it): one visit more, and the place is visited. */
    public void addVisite(String idLieu) {
        lieuxVisites.add(idLieu);
        nbVisites++;
    }

    /** Whether the user said they were at the place. */
    public boolean isVisted(Lieu lieu) {
        return lieuxVisites.contains(lieu.getIdentifier());
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUuid() { return uuid; }
    /** The login shown to others: a login that is an e-mail address shows only what stands before its '@'. */
    public String getUuidSecure() {
        int at = uuid.indexOf('@');
        return at > 0 ? uuid.substring(0, at) : uuid;
    }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public STATUTS getStatut() { return statut; }
    public void setStatut(STATUTS statut) { this.statut = statut; }
    public String getVehicule() { return vehicule; }

    /** The end of the running subscription (the later end date), as the device writes dates; "" when none runs. */
    public String getDateFinString(android.content.Context context) {
        String end = abo_annuel_date_fin.compareTo(abo_mensuel_date_fin) >= 0 ? abo_annuel_date_fin : abo_mensuel_date_fin;
        if (!isRunning(end)) return "";
        try {
            return android.text.format.DateFormat.getDateFormat(context).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(end));
        } catch (ParseException e) {
            return "";
        }
    }

    /** When the account was created, as the device writes dates; "" when unknown. */
    public String getDateCreationString(android.content.Context context) {
        try {
            return android.text.format.DateFormat.getDateFormat(context).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateCreation));
        } catch (ParseException e) {
            return "";
        }
    }

    public boolean isAdmin() { return statut == STATUTS.ADMIN || statut == STATUTS.SUPER_ADMIN; }
    public boolean isAmbassadeur() { return statut == STATUTS.AMBASSADEUR; }
    public boolean isWaitingValidation() { return statut == STATUTS.ATTENTE_VALIDATION; }

    public int getNbCreation() { return nbCreation; }
    public int getNbCommentaires() { return nbCommentaires; }
    public int getNbVisites() { return nbVisites; }
    public String getUrlFacebook() { return urlFacebook; }
    public String getUrlTwitter() { return urlTwitter; }
    public String getUrlInstagram() { return urlInstagram; }
    public String getUrlYoutube() { return urlYoutube; }
    public String getUrlWeb() { return urlWeb; }
}
