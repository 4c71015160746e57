package fr.ralrofen.lorvalin.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import fr.ralrofen.lorvalin.datamodel.Pub;

/** The older screens' own ads: the banner list kept between screens, and the click on an ad. */
public class PubService {

    public static List<Pub> pubBandeauCache = new ArrayList<>();

    /** Counts the click on the ad's counting link, then opens the ad's link. */
    public static void onLinkClick(Pub pub, Object source, Context context) {
        if (pub.clickCountLink != null && !pub.clickCountLink.isEmpty()) {
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(pub.clickCountLink).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }).start();
        }
        if (pub.link != null && !pub.link.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pub.link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
