/*
 * Builds, once per process through getApplicationManager, a fixed, ordered list of navigation
 * targets. Each target is a BF_GPSApplication holding a URL template with [LAT] and [LONG]
 * placeholders, an optional store address and a code. Callers read the list through
 * getGPSApplication and launch an entry with its openIntent.
 */
package fr.ralrofen.lorvalin.services.gps;

import android.content.Context;
import android.os.Build;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton pour lister les navigateurs GPS
 */
public class BF_ApplicationManager {

    private final List<BF_ObjectList> mGPSApplication = new ArrayList<>(); // Liste des navigateurs GPS

    // --------------------------------------------------------------------------------
    private static BF_ApplicationManager singleton = null;

    public static BF_ApplicationManager getApplicationManager(Context pContext) {
        // The first call creates the instance; later calls return it and ignore their Context.
        if (singleton == null) singleton = new BF_ApplicationManager(pContext);
        return singleton;
    }

    public BF_ApplicationManager(Context pContext) {
        // This entry is added first, and only on devices whose build product or model contains one
        // of these strings.
        if (Build.PRODUCT.contains("Aguri") || Build.PRODUCT.contains("full_rmt8163_s_e") || Build.MODEL.contains("TX720 EU") || Build.MODEL.contains("RV720")) {
            mGPSApplication.add(new BF_GPSApplication("", "http://maps.google.com/maps?f=d&hl=en&daddr=[LAT],[LONG]", "Aguri Navigation", false));
        }

        mGPSApplication.add(new BF_GPSApplication("", "http://maps.google.com/maps?f=d&hl=en&daddr=[LAT],[LONG]", "maps", false));
        mGPSApplication.add(new BF_GPSApplication("", "https://www.waze.com/ul?ll=[LAT]%2C[LONG]&navigate=yes&zoom=17", "waze", false));
        mGPSApplication.add(new BF_GPSApplication("", "igomyway://G[LAT];[LONG]", "igo", false));
        mGPSApplication.add(new BF_GPSApplication("", "magicearth://?drive_to&lat=[LAT]&lon=[LONG]", "magicearth", false));
        // This is the only entry with a store address, so it is the only one that offers a
        // download prompt when launching fails.
        mGPSApplication.add(new BF_GPSApplication("market://details?id=com.sygic.aura", "com.sygic.aura://coordinate|[LONG]|[LAT]|drive", "sygic", false));

        mGPSApplication.add(new BF_GPSApplication("", "geo:[LAT],[LONG]?q=[LAT],[LONG]", "gps1", false));
        mGPSApplication.add(new BF_GPSApplication("", "geo:0,0?q=[LAT],[LONG]", "gps2", false));
        mGPSApplication.add(new BF_GPSApplication("", "google.navigation:q=[LAT],[LONG]", "gps3", false));
    }

    public List<BF_ObjectList> getGPSApplication() {
        return mGPSApplication;
    }
}
