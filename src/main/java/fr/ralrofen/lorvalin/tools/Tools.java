package fr.ralrofen.lorvalin.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

/** Small helpers of the account forms and of the resources named at run time. */
public class Tools {

    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PSEUDO = Pattern.compile("^[A-Za-z0-9_.-]{3,30}$");

    /** The MD5 of a password, in lowercase hex: what the server keeps and compares. */
    public static String getHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }

    public static boolean isMailAdresse(String mail) {
        return mail != null && MAIL.matcher(mail.trim()).matches();
    }

    /** Whether the password is the logged-in user's (the session keeps its hash, as the server checks it). */
    public static boolean isPasswordUser(String password) {
        return password != null && getHash(password).equals(SessionManager.Companion.getConnectedUser().getPassword());
    }

    public static boolean isPasswordUser(String password, android.content.Context context) {
        return isPasswordUser(password);
    }

    /** A pseudo is 3 to 30 letters, digits, dots, dashes or underscores. */
    public static boolean isPseudo(String pseudo) {
        return pseudo != null && PSEUDO.matcher(pseudo).matches();
    }

    /** The string resource of that name, or the name itself when there is none. */
    public static String getStringResourceByName(String name, Context context) {
        if (name == null) return "";
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    /** The string of that name with its %s filled by the arguments, in their order. */
    public static String getStringResourceByNameAndArg(String name, Context context, List<String> args) {
        return String.format(getStringResourceByName(name, context), args.toArray());
    }

    /** The drawable of that name, or null when there is none. */
    public static Drawable getDrawableResourceByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    /** The app's version name. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's version code. */
    public static String getBuild(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /** The codes joined with commas, as the offline database keeps them. */
    public static String listToString(List<String> list) {
        if (list == null) return "";
        return String.join(",", list);
    }

    /** A screen of the lowest density, where the detail leaves out the review's stars. */
    public static boolean isDensityXSmall(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi <= android.util.DisplayMetrics.DENSITY_LOW;
    }
}
