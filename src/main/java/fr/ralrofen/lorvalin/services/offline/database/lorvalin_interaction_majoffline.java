package fr.ralrofen.lorvalin.services.offline.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.MajOffline;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ReadWriteImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes made offline, waiting to be sent (table MajOffline: id, id_externe, type, description): a place
 * added or changed (type "LIEU", the place kept in Lieux_offline) or a photo (type "PHOTO", its image file).
 */
public class lorvalin_interaction_majoffline extends LieuDatabase {

	protected static final String TABLE_MAJ = "MajOffline";
	protected static final String TABLE_LIEU_OFFLINE = "Lieux_offline";
	protected static final String TABLE_COMM_OFFLINE = "Commentaires_offline";

	protected static lorvalin_interaction_majoffline singleton;

	public lorvalin_interaction_majoffline(Context context) {
		super(context);
	}

	/**
	 * One shared instance, made from the first context given; later contexts are ignored. Locking
	 * on the class keeps two threads from each making one.
	 */
	public static lorvalin_interaction_majoffline getLorvalinBD_Interaction(Context cc) {
		synchronized (lorvalin_interaction_majoffline.class) {
			if (singleton == null) {
				singleton = new lorvalin_interaction_majoffline(cc);
			}
			return singleton;
		}
	}

	/**
	 * Called before each use of the changes table. IF NOT EXISTS makes repeated calls harmless.
	 */
	private void createTable() {
		bdd.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAJ + " (id INTEGER PRIMARY KEY AUTOINCREMENT, id_externe VARCHAR, type VARCHAR, description VARCHAR)");
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	private long addMaj(String idExterne, String type, String description) {
		ContentValues values = new ContentValues();
		values.put("id_externe", idExterne);
		values.put("type", type);
		values.put("description", description);
		return bdd.insert(TABLE_MAJ, null, values);
	}

	/** Keeps a photo saved offline (its file name) to be sent later. */
	public synchronized long addPhotoWithStatut(String fileName) {
		// 0 means the database did not open. AUTOINCREMENT ids start at 1, so 0 never names a row,
		// and -1 means the insert failed.
		if (!open()) return 0;
		createTable();
		// The file name serves as both the external id and the description.
		long status = addMaj(fileName, "PHOTO", fileName);
		close();
		return status;
	}

	/** Keeps a place added ("NEW_LIEU") or changed ("MODIF_LIEU") offline, to be sent later. */
	public synchronized Result addLieuWithStatut(Lieu lieu, String statut) {
		Result result = new Result();
		if (!open()) return new Result(Result.RESULT_ERROR);
		createTable();
		ContentValues values = getContentLieuxValue(lieu);
		values.put(COL_STATUT, statut);
		// Delete before insert, so a place saved twice offline keeps one row and one LIEU change,
		// both the latest.
		bdd.delete(TABLE_LIEU_OFFLINE, COL_ID + " = ?", new String[]{lieu.getIdentifier()});
		bdd.delete(TABLE_MAJ, "id_externe = ? AND type = ?", new String[]{lieu.getIdentifier(), "LIEU"});
		// The change is recorded only once the place row is written. Otherwise the result turns to
		// ERROR.
		if (bdd.insert(TABLE_LIEU_OFFLINE, null, values) < 0) result.status = Result.RESULT_ERROR;
		else addMaj(lieu.getIdentifier(), "LIEU", lieu.getTitle());
		close();
		return result;
	}

	/** The changes waiting to be sent, oldest first. */
	public synchronized List<MajOffline> getMajOffline() {
		List<MajOffline> list = new ArrayList<>();
		if (!open()) return list;
		createTable();
		// Sorted by the autoincrement id, which follows insertion order.
		Cursor cursor = bdd.query(TABLE_MAJ, new String[]{"id", "id_externe", "type", "description"}, null, null, null, null, "id");
		while (cursor.moveToNext()) list.add(new MajOffline(cursor));
		cursor.close();
		close();
		return list;
	}

	/** Keeps a review added ("NEW_COMM", given an id p4n_<time> until sent) or changed ("MODIF_COMM") offline, to be sent later. */
	public synchronized long addCommentaireWithStatut(Commentaire comm, String statut) {
		if (!open()) return 0;
		createTable();
		bdd.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COMM_OFFLINE + " (" + COM_COL_id + " VARCHAR, " + COM_COL_lieu + " VARCHAR, "
				+ COM_COL_user + " VARCHAR, " + COM_COL_comm + " VARCHAR, " + COM_COL_note + " INTEGER, " + COM_COL_dateCreation + " VARCHAR, " + COL_STATUT + " VARCHAR)");
		// A new review gets the id "p4n_" followed by the current time in milliseconds, e.g.
		// "p4n_123". It replaces any id it had.
		if (statut.equals("NEW_COMM")) comm.setIdentifier("p4n_" + System.currentTimeMillis());
		ContentValues values = new ContentValues();
		values.put(COM_COL_id, comm.getIdentifier());
		values.put(COM_COL_lieu, comm.getIdLieu());
		values.put(COM_COL_user, comm.getUuid());
		values.put(COM_COL_comm, comm.getComm());
		values.put(COM_COL_note, comm.getNote());
		values.put(COM_COL_dateCreation, comm.getDate());
		values.put(COL_STATUT, statut);
		// An earlier offline copy of the same review is replaced.
		bdd.delete(TABLE_COMM_OFFLINE, COM_COL_id + " = ?", new String[]{comm.getIdentifier()});
		long status = bdd.insert(TABLE_COMM_OFFLINE, null, values);
		// The description is "<place id>|<text>", e.g. "42|Quiet spot".
		if (status >= 0) addMaj(comm.getIdentifier(), "COMM", comm.getIdLieu() + "|" + comm.getComm());
		close();
		return status;
	}

	/** The place kept offline for this change. */
	public synchronized Lieu getLieuMaj(MajOffline maj) {
		if (!open()) return null;
		Cursor cursor = bdd.query(TABLE_LIEU_OFFLINE, getAllCol(), COL_ID + " = ?", new String[]{maj.getId_externe()}, null, null, null);
		// null when no kept place has this change's id.
		Lieu lieu = cursor.moveToFirst() ? createLieu(cursor) : null;
		cursor.close();
		close();
		return lieu;
	}

	/** The review kept offline for this change. */
	public synchronized Commentaire getCommentaireMaj(MajOffline maj) {
		if (!open()) return null;
		Cursor cursor = bdd.query(TABLE_COMM_OFFLINE, new String[]{COM_COL_id, COM_COL_lieu, COM_COL_user, COM_COL_comm, COM_COL_note, COM_COL_dateCreation},
				COM_COL_id + " = ?", new String[]{maj.getId_externe()}, null, null, null);
		Commentaire comm = null;
		if (cursor.moveToFirst()) {
			comm = new Commentaire();
			comm.setIdentifier(cursor.getString(0));
			comm.setIdLieu(cursor.getString(1));
			comm.setUuid(cursor.getString(2));
			comm.setComm(cursor.getString(3));
			comm.setNote(cursor.getInt(4));
			comm.setDate(cursor.getString(5));
		}
		cursor.close();
		close();
		return comm;
	}

	/** Gives the place kept offline the identifier the server gave it. */
	public synchronized void setLieuId(Activity activity, String oldId, String newId) {
		if (!open()) return;
		ContentValues values = new ContentValues();
		values.put(COL_ID, newId);
		bdd.update(TABLE_LIEU_OFFLINE, values, COL_ID + " = ?", new String[]{oldId});
		values = new ContentValues();
		values.put("id_externe", newId);
		bdd.update(TABLE_MAJ, values, "id_externe = ? AND type = ?", new String[]{oldId, "LIEU"});
		close();
	}

	/** Forgets the place's change, the place kept offline and the given image files. */
	public synchronized void removeLieu(MajOffline maj, List<String> images) {
		if (!open()) return;
		bdd.delete(TABLE_LIEU_OFFLINE, COL_ID + " = ?", new String[]{maj.getId_externe()});
		// The change is deleted by its own row id, so other changes for the same place stay.
		bdd.delete(TABLE_MAJ, "id = ?", new String[]{String.valueOf(maj.getId())});
		close();
		// The image files go after the database is closed.
		ReadWriteImage.removeImage(images, "lorvalin");
	}

	/** Forgets the review's change and the review kept offline. */
	public synchronized void removeCommentaire(MajOffline maj) {
		if (!open()) return;
		bdd.delete(TABLE_COMM_OFFLINE, COM_COL_id + " = ?", new String[]{maj.getId_externe()});
		bdd.delete(TABLE_MAJ, "id = ?", new String[]{String.valueOf(maj.getId())});
		close();
	}

	/** Forgets the photo's change and its image file. */
	public synchronized void removePhoto(MajOffline maj) {
		if (!open()) return;
		bdd.delete(TABLE_MAJ, "id = ?", new String[]{String.valueOf(maj.getId())});
		close();
		// A photo's id_externe is its file name.
		ReadWriteImage.removeImage(java.util.Collections.singletonList(maj.getId_externe()), "lorvalin");
	}
}
