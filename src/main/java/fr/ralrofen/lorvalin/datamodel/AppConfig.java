package fr.ralrofen.lorvalin.datamodel;

import android.content.Context;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

import java.util.Arrays;
import java.util.List;

/**
 * The places a guest may not open: the wild, picnic, off-road and day-parking types, and the places that
 * the admins have not validated and that are not at the top of the list. A logged user opens them all.
 * An instance holds the features the server turns on.
 */
public class AppConfig {

    private static final List<String> GUEST_BLOCKED_TYPES = Arrays.asList("PN", "APN", "OR", "PJ");
    /** The types whose pin is shown small (as app.model.Place.isProtected). */
    private static final List<String> PROTECTED_TYPES = Arrays.asList("PN", "APN", "DS", "P", "OR", "PJ");

    /** The app's features the server turns on (offline config). */
    public boolean showPinsAv;
    public boolean switchMapListeAuto;
    public boolean userRatingPopup;

    public static boolean isBlocked(Lieu lieu) {
        if (SessionManager.Companion.userIsLogged()) return false;
        return isBlockedType(lieu.getType()) || (!lieu.validation_admin && !lieu.top_liste);
    }

    public static boolean isBlocked(Context context, Lieu lieu) {
        return isBlocked(lieu);
    }

    /** Whether a guest may not see the places of this type code. */
    public static boolean isBlocked(Context context, String code) {
        return !SessionManager.Companion.userIsLogged() && isBlockedType(code);
    }

    public static boolean isProtected(Lieu lieu) {
        return lieu.getType() != null && PROTECTED_TYPES.contains(lieu.getType().toUpperCase());
    }

    private static boolean isBlockedType(String code) {
        return code != null && GUEST_BLOCKED_TYPES.contains(code.toUpperCase());
    }
}
