package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/** Where the user came from when an account screen opened; carried in the screen's arguments for analytics. */
public enum AuthSource {
    OTHER,
    FAVORITES,
    REVIEW,
    MENU,
    ADD_PLACE;

    private static final String KEY = "auth_source";

    /** Puts the source in the fragment's arguments. */
    public static void putIn(Fragment fragment, AuthSource source) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        arguments.putString(KEY, (source != null ? source : OTHER).name());
    }

    /** The source in the fragment's arguments, OTHER when there is none. */
    public static AuthSource of(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        String name = arguments != null ? arguments.getString(KEY) : null;
        return name != null ? valueOf(name) : OTHER;
    }

    /** The analytics parameters of a source. */
    public static Map<String, String> params(AuthSource source) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source.name().toLowerCase());
        return params;
    }

    public static Map<String, String> viewParams(Fragment fragment) {
        return params(of(fragment));
    }
}
