/*
 * Loads offline place data from JSON files on disk into the local database, one file at a time.
 * loadAlll scans the download directory for entries whose name contains "lieux" and streams each
 * through readLieuxFromJson into a list of Lieu. It then hands that list, with the stored
 * selection, to the database's insertAssets, resets the database's nbLieux counter and deletes the
 * file. While reading, a progress notification maps the share of files already processed onto the
 * 33 to 66 percent band. readPlacesFromJson parses the same layout the same way.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.content.Context;
import android.util.JsonReader;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.template.PN_ProgressNotification;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OfflineLieuProvider extends LieuProvider {

	/**
	 * Passed unchanged to insertAssets for every file loaded.
	 */
	private final List<String> selection;

	public OfflineLieuProvider(Context context, List<String> selection) {
		super(context);
		this.selection = selection;
	}

	@Override
	public Result getLieu() {
		return null;
	}

	/**
	 * Only direct entries of the directory are examined. cpt grows by 10000 per matching file and
	 * cpt_final by 10000 per processed file, so cpt_final/cpt is the fraction done when a file
	 * starts; for example, three files give cpt 30000, and the third file starts at cpt_final
	 * 20000.
	 */
	public void loadAlll(Context context, OfflineDataBaseFile _ofd) throws IOException {
		List<File> files = new ArrayList<>();
		int cpt = 0;
		File[] listFiles = new File(_ofd.getPathDirectory()).listFiles();
		for (File fil : listFiles) {
			String fileName = fil.getName();
			if (fileName.contains("lieux")) {
				cpt +=10000;
				files.add(fil);
			}
		}

		int cpt_final = 0;
		for (File f : files) {
			// The whole file is parsed into memory before insertion. The database counter is then
			// reset so the next file starts from zero, and the file is deleted only after both
			// parse and insert have returned without an exception.
			LorvalinDatabase.getLorvalinBD_Interaction(context).insertAssets(readLieuxFromJson(context, f, cpt, cpt_final), selection);
			// Reset le compteur;
			LorvalinDatabase.getLorvalinBD_Interaction(context).nbLieux = 0;
			f.delete();
			cpt_final +=10000;
		}

	}

	/**
	 * Expects a top-level object and reads only its "lieux" member, an array of flat objects;
	 * every key of an object becomes a string entry of a JSONObject given to the Lieu constructor,
	 * and other top-level members are skipped.
	 */
	private List<Lieu> readLieuxFromJson(Context context, File fil, int cpt, int cpt_final) throws IOException {

		List<Lieu> listLieu = new ArrayList<>();
		JsonReader reader;

		FileInputStream inputStream = new FileInputStream(fil);

		reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("lieux")) {
				reader.beginArray();
				while (reader.hasNext()) {
					JSONObject obj = new JSONObject();
					reader.beginObject();
					while (reader.hasNext()) {
						// peek() gives the next token; only a key token is read as a pair, and
						// anything else is consumed with skipValue.
						if (reader.peek().name().equalsIgnoreCase("NAME")) {
							try {
								String key = reader.nextName();
								String value = "0";
								try {
									// Numbers come back as their text. A null, boolean, object or
									// array makes nextString throw without consuming it, so the
									// key is stored as "0" and the untouched value is skipped on
									// the next pass as a non-key token.
									value = reader.nextString();
								} catch (Exception ex) {
									// keep the default value
								}
								obj.put(key, value);
							} catch (Exception | OutOfMemoryError e) {
								// ignore malformed entries
							}
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
					listLieu.add(new Lieu(obj));
					// cpt_final is constant for the whole file; from loadAlll it is a multiple of
					// 10000, so this test passes and the same percentage is sent after each place.
					// Example: two files give cpt 20000, and the second file sends 10000*100/20000
					// = 50, then 50/3 = 16, then 16+33 = 49.
					if (cpt_final % 5000 == 0) {
						GDNotificationService.notify(context, "mapProgressDownload", new PN_ProgressNotification("data", (cpt_final * 100) / cpt / 3 + 33));
					}
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return listLieu;
	}

	/**
	 * Same parsing and progress reporting as readLieuxFromJson, step for step.
	 */
	private List<Lieu> readPlacesFromJson(Context context, File fil, int cpt, int cpt_final) throws IOException {
		List<Lieu> listLieu = new ArrayList<>();
		JsonReader reader;

		FileInputStream inputStream = new FileInputStream(fil);

		reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("lieux")) {
				reader.beginArray();
				while (reader.hasNext()) {
					JSONObject obj = new JSONObject();
					reader.beginObject();
					while (reader.hasNext()) {
						if (reader.peek().name().equalsIgnoreCase("NAME")) {
							try {
								String key = reader.nextName();
								String value = "0";
								try {
									value = reader.nextString();
								} catch (Exception ex) {
									// keep the default value
								}
								obj.put(key, value);

							} catch (Exception | OutOfMemoryError e) {
								// ignore malformed entries
							}
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
					listLieu.add(new Lieu(obj));
					if (cpt_final % 5000 == 0) {
						GDNotificationService.notify(context, "mapProgressDownload", new PN_ProgressNotification("data", (cpt_final * 100) / cpt / 3 + 33));
					}
				}
				reader.endArray();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return listLieu;
	}

}
