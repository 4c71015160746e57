/*
 * Collects diagnostic helpers: screen analytics names keyed by fragment class, text builders for
 * stack traces, free storage and heap memory, and two senders that push a report through
 * ResourceRepository.sendEvent. warningOffline combines the text builders into one report string,
 * but only when the device is online. Both senders pass a callback whose onCompletion is empty, so
 * the result is ignored.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.analytics.AnalyticsLogger;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment;
import fr.ralrofen.lorvalin.ihm.adress.AddressListFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineMapFragment;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDataException;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.creation.PlaceCreationFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderEditFragment;
import fr.ralrofen.lorvalin.ui.itineraire.ItineraireFragment;
import fr.ralrofen.lorvalin.ui.menu.MenuFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for utils that provide method to help diagnostic.
 *
 */
public class DiagnosticsUtils {

    /**
     * Lookups use the exact runtime class, so a subclass of a listed fragment finds no entry.
     */
    private static final Map<Class<?>, String> SCREEN_EVENTS = new HashMap<>();

    static {
        SCREEN_EVENTS.put(MenuFragment.class, "menu_view");
        SCREEN_EVENTS.put(MapDashboardFragment.class, "around_me_view");
        SCREEN_EVENTS.put(AddressListFragment.class, "around_a_place_view");
        SCREEN_EVENTS.put(ItineraireFragment.class, "on_a_trip_view");
        SCREEN_EVENTS.put(OfflineMapFragment.class, "offline_mode_view");
        SCREEN_EVENTS.put(PlaceCreationFragment.class, "add_a_place_view");
        SCREEN_EVENTS.put(FavoriteFolderEditFragment.class, "favorite_create_a_new_folder_view");
    }

    public static String StackTraceToString(Exception e)
    {
        // Puts the exception's toString on the first line, then each stack frame on its own line.
        String ret = e.toString() + "\n";

        StackTraceElement[] stackElements = e.getStackTrace();

        for(int i = 0; i < stackElements.length; i++)
        {
            ret = new StringBuilder(ret).append(stackElements[i].toString()).append("\n").toString();
        }
        return ret;
    }

    /**
     * eventProperties is passed unchanged to logScreen along with the fragment's context.
     */
    public static void fragmentStart(BaseFragment fragment, Map<String, String> eventProperties) {
        // A fragment missing from the map is only logged with a null event, and no analytics are
        // sent.
        String event = SCREEN_EVENTS.get(fragment.getClass());
        Logger2.d("FIREBASE", "fragmentStart: " + fragment.getClass().getSimpleName() + " -> " + event);
        if (event != null) {
            // Send event
            AnalyticsLogger.logScreen(fragment.getContext(), event, eventProperties);
        }
    }

    public static String getAvailableInternalStorageSpaceString(Context context)
    {
        String state = Environment.getExternalStorageState();
        // Requires external storage to be mounted, but measures the free space of the data
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());

            long blockSize = stat.getBlockSizeLong();
            // Byte counts become a double. For example, 1.5 GiB divided by 1024^3 gives 1.5 and
            // formats as "1.50" plus the unit string, while 512 MiB stays below 1.0 and is shown
            // in megabytes as "512.00".
            double availableSize = stat.getAvailableBlocksLong() * blockSize;
            double asGo = availableSize / (1024 * 1024 * 1024);
            if(asGo >= 1.0)
            {
                // String.format uses the default locale, so the decimal separator can be a comma.
                return String.format("%.2f " + context.getString(R.string.data_unit_go), asGo);
            }
            else
            {
                return String.format("%.2f " + context.getString(R.string.data_unit_mo), availableSize / (1024 * 1024));
            }
        }
        return "Stockage interne non disponible";
    }

    public static String getMemoryReport()
    {
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        long usedMemory = (totalMemory - freeMemory);
        // Integer division by 1048576 truncates to whole MiB, so 10.9 MiB shows as 10; used memory
        // is computed from the byte values before dividing.
        totalMemory /= 1048576L;
        freeMemory /= 1048576L;
        usedMemory /= 1048576L;
        Logger2.d("MemoryInfo", "Mémoire totale allouée : " + totalMemory + " MB");

        Logger2.d("MemoryInfo", "Mémoire libre : " + freeMemory + " MB");

        Logger2.d("MemoryInfo", "Mémoire utilisée : " + usedMemory + " MB");
        return " Total memory : " + totalMemory + " MB Free memory : " + freeMemory + " MB Used memory : " + usedMemory + " MB";
    }

    public static void reportEvent(Context context, String stackTrace, String tag)
    {
        // Stays "undefined" if the package lookup throws, so a report is still sent.
        String versionCode = "undefined";
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) { }

        LoadingCallback callback = new LoadingCallback(null, false) {
            @Override
            public void onCompletion(ApiResult.Success result) {
            }
        };

        ResourceRepository.Companion.instance().sendEvent(tag, versionCode, stackTrace, ResultCallback.Companion.call(callback));
    }

    public static void warningOffline(Context context, OfflineDataException exception, String globalPercent, String dataPercent, String mapPercent, String mapName, String threadEvent)
    {
        // Offline reports are dropped when no connection is detected.
        if(BF_InternetEnableService.isOnline(context))
        {
            // Falls back to an empty string, unlike reportEvent's "undefined", when the version
            // lookup fails. It goes in the same argument slot as reportEvent's version code.
            String tag = "";

            try {
                tag = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception e) { }

           // Report order: popup type, cause message, map name, global, map and data percentages,
           // thread, memory report, free space, SDK level, then the full trace.
           String stackTrace = new StringBuilder("Offline popup of type ")
                    .append(exception.getExceptionType().name())
                    .append(" \nIt was caused by ")
                    .append(exception.getMessage())
                    .append(" Map is : ")
                    .append(mapName)
                    .append(" GlobalPercent is : ")
                    .append(globalPercent)
                    .append(" Map percent is : ")
                    .append(mapPercent)
                    .append(" Data percent is : ")
                    .append(dataPercent)
                    .append(" Thread is : ")
                    .append(threadEvent)
                    .append(getMemoryReport())
                    .append(" Available space is : ")
                    .append(getAvailableInternalStorageSpaceString(context))
                    .append(" Android version is : ")
                    .append(Build.VERSION.SDK_INT)
                    .append("\nThe trace is : ")
                    .append(StackTraceToString(exception))
                    .toString();

            LoadingCallback callback = new LoadingCallback(null, false) {
                @Override
                public void onCompletion(ApiResult.Success result) {
                }
            };

            // Sent under the fixed event name "Offline".
            ResourceRepository.Companion.instance().sendEvent("Offline", tag, stackTrace, ResultCallback.Companion.call(callback));
        }
    }
}
