/*
 * Holds storage root paths in static fields that initStorage fills at startup. HOMESTORAGE becomes
 * the app's internal files folder, or a "lorvalin" folder on external storage if that lookup
 * throws. The /map/ subfolder is then created under whichever root was chosen. hasSDCard reports
 * whether SDCARDSTORAGE is non-empty; initStorage does not change that field.
 */
package fr.ralrofen.lorvalin.tools;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class SdCard{
	
	public static String HOMESTORAGE = "";
	public static String SDCARDSTORAGE = "";
	public static final String MAPFILE = "/map/[MAP_FILE]";
	public static final String MAPPHONEFOLDER = "/map/";

	public static boolean hasSDCard() {
		return !SDCARDSTORAGE.equals("");
	}
	
	public static void  initStorage(Application context) {
		try {
			HOMESTORAGE = context.getFilesDir().getAbsolutePath();
			File f = new File(HOMESTORAGE + MAPPHONEFOLDER);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Exception e) {
			HOMESTORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorvalin";
			File f = new File(HOMESTORAGE + MAPPHONEFOLDER);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (NoSuchMethodError e2) {
			HOMESTORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorvalin";
			File f = new File(HOMESTORAGE + MAPPHONEFOLDER);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
	}
}
