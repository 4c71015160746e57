/*
 * Two static checks against the system: whether a given service class is among the running
 * services, and whether a package is installed.
 */
package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether one of the app's services runs, and whether another app is installed. */
public class ServiceRunningChecker {

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Class<?> serviceClass, Activity activity) {
        if (activity == null) return false;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Integer.MAX_VALUE asks for every running service, which are then matched by class name.
        // On newer Android versions this deprecated call lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Only the outcome of the lookup is used: NameNotFoundException means the package is
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
