/*
 * Converts the shared layer's users, profiles, zones, feature flags, ads and reviews into the
 * legacy objects the older screens use, and reviews and places back the other way. Users and
 * profiles are built into a JSONObject under the legacy keys and handed to the Utilisateurs
 * constructor, places are forwarded to LieuPlaceMapper, and the other types are copied field by
 * field. Every method is static and keeps no state, so calls need no order.
 */
package fr.ralrofen.lorvalin.commons;

import app.model.Ad;
import app.model.Place;
import app.model.Review;
import app.model.ReviewAuthor;
import app.model.User;
import app.model.UserProfile;

import com.lorvalin.p4nsharedlayers.domain.entities.UserStatus;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppFeatures;
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Zone;

import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Turns the shared layer's types into the legacy ones the older screens use. */
public class SharedHelper {

    /** The legacy user of a shared user (the login is the user name). */
    public static Utilisateurs utilisateurFromSharedType(User user) {
        // Nullable text fields become "" and missing subscription end dates become "0000-00-00",
        // so the legacy user always receives these keys.
        JSONObject json = new JSONObject();
        try {
            json.put("id", user.getId());
            json.put("uuid", user.getUsername());
            json.put("motdepasse", user.getPassword());
            json.put("email", user.getEmail());
            json.put("statut", statusCode(user.getStatus()));
            json.put("type_vehicule", user.getVehicle() != null ? user.getVehicle() : "");
            json.put("nb_creation", user.getCreationCount());
            json.put("nb_commentaire", user.getReviewsCount());
            json.put("nb_visite", user.getVisitedCount());
            json.put("url_facebook", user.getUrlFacebook() != null ? user.getUrlFacebook() : "");
            json.put("url_twitter", user.getUrlTwitter() != null ? user.getUrlTwitter() : "");
            json.put("url_instagram", user.getUrlInstagram() != null ? user.getUrlInstagram() : "");
            json.put("url_youtube", user.getUrlYoutube() != null ? user.getUrlYoutube() : "");
            json.put("url_web", user.getUrlWeb() != null ? user.getUrlWeb() : "");
            json.put("abo_mensuel_date_fin", user.getMonthlyEndDate() != null ? user.getMonthlyEndDate() : "0000-00-00");
            json.put("abo_annuel_date_fin", user.getYearlyEndDate() != null ? user.getYearlyEndDate() : "0000-00-00");
        } catch (JSONException e) {
        }
        Utilisateurs utilisateur = new Utilisateurs(json);
        // The pro flag is not among the JSON keys, so it is set on the built object straight from
        // the shared user.
        utilisateur.isPro = user.isPro();
        return utilisateur;
    }

    /** The legacy user of a public profile (the login is the user name; pro while a subscription runs). */
    public static Utilisateurs utilisateurFromSharedUserProfileType(UserProfile profile) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", profile.getId());
            json.put("uuid", profile.getUsername());
            json.put("email", profile.getEmail());
            json.put("statut", statusCode(profile.getRole()));
            // Unlike the user path, these text fields are put as they are; org.json drops a key
            // whose value is null instead of storing "".
            json.put("type_vehicule", profile.getVehicle());
            json.put("nb_creation", profile.getPlaceCount());
            json.put("nb_commentaire", profile.getReviewCount());
            json.put("url_facebook", profile.getUrlFacebook());
            json.put("url_twitter", profile.getUrlTwitter());
            json.put("url_instagram", profile.getUrlInstagram());
            json.put("url_youtube", profile.getUrlYoutube());
            json.put("url_web", profile.getUrlWeb());
            json.put("abo_mensuel_date_fin", profile.getMonthlySubscribeUntil() != null ? profile.getMonthlySubscribeUntil() : "0000-00-00");
            // The yearly end date comes from isSubscribeUntil(), the same value that decides the
            // pro flag below.
            json.put("abo_annuel_date_fin", profile.isSubscribeUntil() != null ? profile.isSubscribeUntil() : "0000-00-00");
            json.put("date_creation", profile.getCreationDate());
        } catch (JSONException e) {
        }
        Utilisateurs utilisateur = new Utilisateurs(json);
        // Pro is set whenever isSubscribeUntil() returns any date; the date is not compared with
        // today, and the monthly date plays no part.
        utilisateur.isPro = profile.isSubscribeUntil() != null;
        return utilisateur;
    }

    /**
     * Any status not listed here, a plain user among them, maps to "U"; a null status throws
     * NullPointerException in the switch.
     */
    private static String statusCode(UserStatus status) {
        switch (status) {
            case AMBASSADOR: return "AM";
            case ADMIN: return "A";
            case SUPER_ADMIN: return "SA";
            case WAITING_VALIDATION: return "AV";
            default: return "U";
        }
    }

    /**
     * Places in both directions are handled by LieuPlaceMapper; these three methods only forward
     * to it.
     */
    public static Lieu lieuFromSharedType(Place place) {
        return LieuPlaceMapper.lieuFromSharedType(place);
    }

    public static List<Lieu> lieuxFromSharedType(List<Place> places) {
        return LieuPlaceMapper.lieuxFromSharedType(places);
    }

    public static Place lieuToSharedType(Lieu lieu) {
        return LieuPlaceMapper.lieuToSharedType(lieu);
    }

    public static List<OfflineMapFile> offlinesZonesFromShared(List<Zone> zones) {
        List<OfflineMapFile> files = new ArrayList<>();
        for (Zone zone : zones) {
            OfflineMapFile file = new OfflineMapFile();
            file.id = zone.getId();
            file.nom = zone.getName();
            // Math.toIntExact throws ArithmeticException if the long value does not fit an int,
            // for example a size of 3,000,000,000; dataSize below keeps the full long.
            file.accuracy = Math.toIntExact(zone.getAccuracy());
            file.N = zone.getN();
            file.E = zone.getE();
            file.S = zone.getS();
            file.W = zone.getW();
            file.size = Math.toIntExact(zone.getSize());
            file.dataSize = zone.getSize();
            files.add(file);
        }
        return files;
    }

    /**
     * Only these three flags are copied; the other AppConfig fields keep their defaults.
     */
    public static AppConfig appConfigFromShared(AppFeatures features) {
        AppConfig config = new AppConfig();
        config.showPinsAv = features.getShowPinsAv();
        config.switchMapListeAuto = features.getSwitchMapListeAuto();
        config.userRatingPopup = features.getUserRatingPopup();
        return config;
    }

    public static Pub pubFromShared(Ad ad) {
        Pub pub = new Pub();
        pub.id = ad.getId();
        // The image, link and click-count URLs are turned into strings, so a null one throws
        // NullPointerException.
        pub.url = ad.getImageUrl().toString();
        pub.type = ad.getType();
        pub.position = ad.getPosition();
        pub.link = ad.getLink().toString();
        pub.clickCountLink = ad.getClickCountLink().toString();
        return pub;
    }

    public static List<Pub> pubsFromShared(List<Ad> ads) {
        List<Pub> pubs = new ArrayList<>();
        for (Ad ad : ads) {
            pubs.add(pubFromShared(ad));
        }
        return pubs;
    }

    /** The older screens' review of a shared review (the author's name is the uuid). */
    public static Commentaire commentaireFromShared(Review review) {
        Commentaire commentaire = new Commentaire();
        commentaire.setIdentifier(review.getId());
        commentaire.setIdLieu(review.getPlaceId());
        try {
            // The rating arrives as text and is rounded to a whole note, for example "3.6" gives 4
            // and "2.5" gives 3; text that does not parse leaves the note at Commentaire's
            // default.
            commentaire.setNote(Math.round(Float.parseFloat(review.getRating())));
        } catch (NumberFormatException e) {
        }
        commentaire.setComm(review.getComment());
        commentaire.setDate(review.getCreationDate());
        ReviewAuthor author = review.getAuthor();
        // The author's user name becomes the review's uuid, "" when there is none.
        commentaire.setUuid(author.getUsername() != null ? author.getUsername() : "");
        commentaire.type_vehicule = author.getVehicle() != null ? author.getVehicle() : "";
        return commentaire;
    }

    public static List<Commentaire> commentairesFromShared(List<Review> reviews) {
        List<Commentaire> commentaires = new ArrayList<>();
        for (Review review : reviews) {
            commentaires.add(commentaireFromShared(review));
        }
        return commentaires;
    }

    public static Review commentaireToShared(Commentaire commentaire) {
        // The note goes back as its decimal text, so a rating of "3.6" read in returns as "4"; the
        // rebuilt author carries only the uuid and vehicle, with its other six fields null.
        return new Review(commentaire.getIdentifier(), commentaire.getIdLieu(), String.valueOf(commentaire.getNote()),
                commentaire.getComm(), commentaire.getDate(),
                new ReviewAuthor(null, commentaire.getUuid(), commentaire.type_vehicule, null, null, null, null, null));
    }
}
