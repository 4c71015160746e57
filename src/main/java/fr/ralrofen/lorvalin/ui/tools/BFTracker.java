/*
 * Collects diagnostics and sends analytics: Firebase events for recognised fragment screens and
 * for generic actions, plus plain-text events sent through ResourceRepository.sendEvent.
 * StackTraceToString, getMemoryReport and getAvailableInternalStorageSpaceString build text pieces
 * that warningOffline joins into one report. A single static FirebaseAnalytics instance is created
 * lazily by whichever of fragmentStart or send runs first, and is then reused with that first
 * context. The screen-name map is also static and is filled again on every fragmentStart call.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse;
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.SuspendCallBack;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDataException;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BFTracker {

	private final static Logger log = LoggerFactory.getLogger(BFTracker.class);
	/**
	 * Shared by fragmentStart and send, and created only when still null, so the context of the
	 * first caller is the one used.
	 */
	private static FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Convert an Exception error to a String
	 *
	 * @param ex Exception to trace
	 * @return String of the stack
	 */
	public static String StackTraceToString(Exception ex) {
		// Built by repeated concatenation: the exception's toString first, then one line per stack
		// frame, each followed by "\n".
		String out = "";
		out = out + ex.toString() + "\n";
		StackTraceElement[] tabTraces = ex.getStackTrace();
		for (int i = 0; i < tabTraces.length; i++) {
			out = out + tabTraces[i].toString() + "\n";
		}
		return out;
	}

	/**
	 * Convert an Throwable error to a String
	 *
	 * @param arg0 Throwable to trace
	 * @return String of the stack
	 */
	public static String StackTraceToString(Throwable arg0) {
		// Only one level is unwrapped: when a cause exists, its text and frames are reported
		// instead of the outer throwable's. For example, a RuntimeException wrapping an
		// IOException yields output that starts with the IOException.
		Throwable ex = arg0;
		if (arg0.getCause() != null) {
			ex = arg0.getCause();

		}

		String out = "";
		out = out + ex.toString() + "\n";
		StackTraceElement[] tabTraces = ex.getStackTrace();
		for (int i = 0; i < tabTraces.length; i++) {
			out = out + tabTraces[i].toString() + "\n";
		}
		return out;

	}

	// Fragment simple class name -> Firebase event name
	private static Map<String, String> screensToFirebaseIndex = new HashMap<>();

	public static void fragmentStart(P4NFragment fragment, Map<String, String> customs) {
		// Class.toString() gives "class a.b.Name", so the text after the last dot is the simple
		// name. A nested class comes out as "Outer$Inner".
		int index = fragment.getClass().toString().lastIndexOf(".");
		String fragmentName = fragment.getClass().toString().subSequence(index + 1, fragment.getClass().toString().length()).toString();
		Log.d("FIREBASE", "fragmentStart: " + fragmentName);

		// The map is refilled on every call; put replaces the same 12 keys, so its size stays 12.
		// A fragment whose simple name is not a key logs no event.
		screensToFirebaseIndex.put("CreationCompteFragment", "homepage_view");
		screensToFirebaseIndex.put("NouveauCompteFragment", "signup_form_view");
		screensToFirebaseIndex.put("LoginFragment", "signin_view");
		screensToFirebaseIndex.put("PasswordRetrieveFragment", "password_forgotten_view");
		screensToFirebaseIndex.put("PlusFragment", "menu_view");
		screensToFirebaseIndex.put("Dashboad", "around_me_view");
		screensToFirebaseIndex.put("AdresseFragment", "around_a_place_view");
		screensToFirebaseIndex.put("LandingProFragment", "subscription_screen_view");
		screensToFirebaseIndex.put("HistoriqueTrajetFragment", "on_a_trip_view");
		screensToFirebaseIndex.put("ModeHorsLigneFragment", "offline_mode_view");
		screensToFirebaseIndex.put("AjoutMapFragment", "add_a_place_view");
		screensToFirebaseIndex.put("FavoriteFolderCreationFragment", "favorite_create_a_new_folder_view");

		// The fragment's context is only needed the first time, when the shared instance is still
		// null.
		if(mFirebaseAnalytics == null){
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(fragment.getContext());
		}

		if (screensToFirebaseIndex.containsKey(fragmentName)){
			Bundle args = new Bundle();
			// customs may be null, which gives an event with an empty bundle; otherwise every
			// entry is copied as a string parameter.
			if (customs != null) {
				for (Map.Entry<String, String> entry : customs.entrySet()) {
					args.putString(entry.getKey(), entry.getValue());
				}
			}
			// requireNonNull cannot fail here, because containsKey was just checked and every
			// stored value is a non-null literal.
			mFirebaseAnalytics.logEvent(Objects.requireNonNull(screensToFirebaseIndex.get(fragmentName)), args);
		}
	}

    /**
     * Free space is measured as blockSize × availableBlocks on the data directory's filesystem,
     * and only when external storage reports MEDIA_MOUNTED. For example, 4096-byte blocks × 131072
     * free blocks = 536870912 bytes = 0.5 GiB, below 1, so the result is "512.00 " followed by
     * R.string.mo. String.format uses the default locale, so the decimal separator may be a comma.
     */
    public static String getAvailableInternalStorageSpaceString(Context c) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();

			double so = (blockSize * availableBlocks) / 1024.0 / 1024.0 / 1024.0;
			if (so >= 1) {
				return String.format("%.2f " + c.getString(R.string.giga), so);
			} else {
				return String.format("%.2f " + c.getString(R.string.mo), (blockSize * availableBlocks) / 1024.0 / 1024.0);
			}
		} else {
			// French literal returned whenever the external storage state is anything other than
			// MEDIA_MOUNTED.
			return "Stockage interne non disponible";
		}


	}

	/**
	 * Reports JVM heap figures, not device RAM. The results are truncated to whole MB by integer
	 * division, so total can differ from free + used by 1.
	 */
	public static String getMemoryReport() {
		Runtime runtime = Runtime.getRuntime();
		long totalMemory = runtime.totalMemory(); // Mémoire totale allouée à l'application
		long freeMemory = runtime.freeMemory();   // Mémoire libre disponible
		long usedMemory = totalMemory - freeMemory; // Mémoire utilisée

		// Convertir les valeurs en MB (1 MB = 1024 * 1024 octets)
		long totalMB = totalMemory / (1024 * 1024);
		long freeMB = freeMemory / (1024 * 1024);
		// Example: 50331648 bytes / 1048576 = 48 MB exactly, while 50000000 bytes truncates to 47
		// MB.
		long usedMB = usedMemory / (1024 * 1024);


		Log.d("MemoryInfo", "Mémoire totale allouée : " + totalMB + " MB");
		Log.d("MemoryInfo", "Mémoire libre : " + freeMB + " MB");
		Log.d("MemoryInfo", "Mémoire utilisée : " + usedMB + " MB");

		// The returned line starts with a space, so warningOffline can append it directly after
		// another value.
		return " Total memory : " + totalMB + " MB" + " Free memory : " + freeMB + " MB" + " Used memory : " + usedMB + " MB";
	}

	public static void reportEvent(android.content.Context context, String cat, String texte) {
		// Current app version
		String version = "KMP B48";

		try {
			// If the package lookup throws, the exception is swallowed and the literal above is
			// kept as the version.
			version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
		}
		// The completion handler is empty, so a successful send triggers nothing here.
		LoadingCallback callback = new LoadingCallback( null, false) {
			@Override
			public void onCompletion(ApiResult.Success value) {

			}
		};
		// Arguments go in this order: event text first, then version, then the category.
		ResourceRepository.Companion.instance().sendEvent(texte,version,cat, ResultCallback.Companion.call(callback));

	}

	/**
	 * Logs a Firebase event named cat. value is stored as a string, so a null Long becomes "null"
	 * through String.valueOf(Object).
	 */
	public static void send(Context application, String action, String cat, String texte, Long value) {
		if(mFirebaseAnalytics == null){
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
		}
		Bundle args = new Bundle();
		args.putString("action", action);
		args.putString("label", texte);
		args.putString("value", String.valueOf(value));
		mFirebaseAnalytics.logEvent(cat, args);
	}

	static public void warningOffline(Context context, OfflineDataException e,String globalPercent, String dataPercent, String mapPercent, String mapName, String thread) {
        // Nothing is built or sent when the device is offline according to
        // BF_InternetEnableService.
        if (BF_InternetEnableService.isOnline(context)){
            String version = "";
            try {
                // version stays the empty string if the lookup throws.
                version=String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception ex){}
            String texte = "Offline popup of type "+ e.getExceptionType().name()+" \n" +
                    "It was caused by " + e.getMessage() + " "+
                    "Map is : " + mapName + " " +
                    "GlobalPercent is : " + globalPercent + " "+
                    "Map percent is : " + mapPercent + " " +
                    "Data percent is : " + dataPercent + " "+
                    "Thread is : " + thread +
                    getMemoryReport() + " " +
					"Available space is : " + getAvailableInternalStorageSpaceString(context) + " " +
					"Android version is : " + Build.VERSION.SDK_INT + "\n" +
                    "The trace is : " + StackTraceToString(e);

			LoadingCallback callback = new LoadingCallback( null, false) {
				@Override
				public void onCompletion(ApiResult.Success value) {

				}
			};
            // Here the constant "Offline" is passed first and the assembled report third;
            // reportEvent uses those two positions for its text and its category.
            ResourceRepository.Companion.instance().sendEvent("Offline" ,version, texte, ResultCallback.Companion.call(callback));

		}
    }



}
