package fr.ralrofen.lorvalin.commons;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** The Geospot deep link that the menu offers, from the app's remote configuration (none when it is not set). */
public class GeospotLinks {

    public static String getGeospotLink() {
        String link = FirebaseRemoteConfig.getInstance().getString("geospot_link");
        return link == null || link.isEmpty() ? null : link;
    }
}
