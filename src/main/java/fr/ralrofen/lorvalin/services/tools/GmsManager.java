package fr.ralrofen.lorvalin.services.tools;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Whether Google Play services can be used on the device (Google's map and location). */
public class GmsManager {

    public static boolean isGmsAvaible(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }
}
