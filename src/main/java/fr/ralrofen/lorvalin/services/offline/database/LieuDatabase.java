/*
 * Keeps a local SQLite copy of places and their reviews, and reads places back by map bounding box
 * with filters, by city, by saved selection or by folder. Every public operation takes the
 * instance lock, opens a fresh handle through open(), runs its private helper query or write on
 * the shared bdd field, and then closes it, so helpers must only run between those two calls.
 * Cursor rows become Lieu objects through the Lieu(Cursor) constructor and Review objects through
 * _reviewFromCursor, both reading columns by position in the getAllCol() and getAllComCol() order.
 * Saved places are marked by the text "true" in the Selection column, and their folder name is
 * written into the REGION column. The constructor brings a database older than version 3 up to
 * version 3.
 */
package fr.ralrofen.lorvalin.services.offline.database;

import app.model.Activity2;
import app.model.RatingFilter;
import app.model.Review;
import app.model.ReviewAuthor;
import app.model.Service2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder;
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Data-access wrapper around one LorvalinDbHelper; instances share nothing but the static
 * interruped flag, so two instances on the same file still synchronize only on themselves.
 */
public class LieuDatabase {

    protected static final String NOM_BDD = "lorvalin_v2";
    /**
     * The constructor compares the stored version against this value (3) and runs the upgrade when
     * the file is older.
     */
    protected static final int VERSION_BDD = 3;
    /**
     * Table names are plain instance fields rather than constants, so every query uses whatever
     * value this instance holds.
     */
    protected String TABLE_ASSET = "Lieux";
    protected String TABLE_Commentaire = "Commentaire";

    /**
     * Column names of the places table; getAllCol() fixes their read order, and cursors are
     * indexed by that order.
     */
    protected static final String COL_ID = "ID";
    protected static final String COL_Latitude = "Latitude";
    protected static final String COL_Longitude = "Longitude";
    protected static final String COL_ROUTE = "ROUTE";
    protected static final String COL_VILLE = "VILLE";
    protected static final String COL_REGION = "REGION";
    protected static final String COL_CODEPOSTAL = "CODEPOSTAL";
    protected static final String COL_PAYS = "PAYS";
    protected static final String COL_PAYS_ISO = "pays_iso";
    protected static final String COL_Name = "Name";
    protected static final String COL_Titre = "Titre";
    protected static final String COL_Description = "Description";
    protected static final String COL_HauteurLimit = "HauteurLimit";
    protected static final String COL_Services = "Services";
    protected static final String COL_Activites = "Activites";
    protected static final String COL_Type = "Type";
    protected static final String COL_NbPhoto = "NbPhoto";
    protected static final String COL_DATE = "DATECREA";
    protected static final String COL_Liste = "Liste";
    protected static final String COL_UUID = "UUID";
    protected static final String COL_STATUT = "STATUT";
    protected static final String COL_Selection = "Selection";
    protected static final String COL_PrixServices = "PrixServices";
    protected static final String COL_PrixStationement = "PrixStationement";
    protected static final String COL_NbPlace = "NbPlace";
    protected static final String COL_Borne = "Borne";
    protected static final String COL_Ouverture = "date_fermeture";
    protected static final String COL_Telephone = "Tel";
    protected static final String COL_Mail = "Mail";
    protected static final String COL_Pub = "Pub";
    protected static final String COL_Web = "Web";
    protected static final String COL_Logo = "Logo";
    protected static final String COL_Application = "Application";
    protected static final String COL_Accès = "Acces";
    protected static final String COL_NbCommentaire = "nb_commentaire";
    protected static final String COL_NoteMoyenne = "note_moyenne";
    protected static final String COL_VISITES = "nb_visites";
    protected static final String COL_Accueil = "accueil";
    protected static final String COL_Offre = "offre";
    protected static final String COL_Description_en = "description_en";
    protected static final String COL_Description_de = "description_de";
    protected static final String COL_Description_nl = "description_nl";
    protected static final String COL_Description_it = "description_it";
    protected static final String COL_Description_es = "description_es";
    protected static final String COL_Reseaux = "reseaux";
    /**
     * Columns of the review table; COM_COL_user reuses the name UUID, but it lives in
     * TABLE_Commentaire, not in the places table.
     */
    protected static final String COM_COL_id = "identifier";
    protected static final String COM_COL_lieu = "lieu";
    protected static final String COM_COL_application = "application";
    protected static final String COM_COL_user = "UUID";
    protected static final String COM_COL_comm = "comm";
    protected static final String COM_COL_note = "note";
    protected static final String COM_COL_dateCreation = "dateCreation";
    /**
     * Static, so it is shared by every instance; addLieuSelectionListe clears it at start and
     * stops inserting once it turns true.
     */
    public static boolean interruped = false;
    /**
     * Helper that creates, upgrades and opens the database file; open() gets every new handle from
     * it.
     */
    protected LorvalinDbHelper maBaseSQLite;
    /**
     * Cached place count used by getNbLieux; 0 means "not counted yet", so an empty table is
     * counted again on each call.
     */
    public int nbLieux = 0;
    /**
     * Current handle, replaced on each open(); it is only valid between an open() and the matching
     * close().
     */
    protected SQLiteDatabase bdd;

    public LieuDatabase(Context context) {
        // The helper is built with no cursor factory and the version constant, then a handle is
        // opened here just to check the stored version.
        maBaseSQLite = new LorvalinDbHelper(context, NOM_BDD, null, VERSION_BDD);
        open();
        bdd.getVersion();
        // A file whose version is below 3 is upgraded straight to 3 through the helper's
        // onUpgrade, then the handle is closed so later calls start clean.
        if (bdd.getVersion() < 3) {
            maBaseSQLite.onUpgrade(bdd, bdd.getVersion(), 3);
        }
        close();
    }

    /**
     * Only the identifier column is fetched, which is enough for getNbCommentaire to count rows.
     */
    private Cursor _allCommentaire() {
        return bdd.query(TABLE_Commentaire, new String[]{COM_COL_id}, "", null, null, null, null);
    }

    /**
     * Reviews are linked to a place through the lieu column, matched against the place identifier
     * as a bound argument.
     */
    private Cursor _allLieuCommentaire(Lieu lieu) {
        String whereString = COM_COL_lieu + " = ?";
        return bdd.query(TABLE_Commentaire, getAllComCol(), whereString, new String[]{String.valueOf(lieu.getIdentifier())}, null, null, null);
    }


    /**
     * The bounding box uses strict comparisons, so a place exactly on an edge is left out; for
     * example maxLat 48.9 and minLat 48.8 give "Latitude < 48.9 AND Latitude > 48.8", and the same
     * for longitude.
     */
    private Cursor _allLieuQuickSearch(Double maxLat, Double minLat, Double maxLng, Double minLng, BF_ObjectList objectList, String cluster) {


        String whereString = COL_Latitude + " < " + maxLat + " AND " + COL_Latitude + " > " + minLat + " AND " + COL_Longitude + " < " + maxLng + " AND " + COL_Longitude + " > " + minLng + " ";

        String[] args = null;
        // Only an object list whose type name is poi, in any letter case, narrows the result to
        // rows whose Type equals the list code; other kinds use the box alone.
        if (BF_ObjectListType.nameType(objectList.getmType()).equalsIgnoreCase("poi")) {
            whereString = whereString + " AND " + COL_Type + " = ?";
            args = new String[]{String.valueOf(objectList.getCode())};
        }
        // cluster is appended as raw SQL, so a caller must pass either an empty string or text
        // that begins with " AND ".
        whereString = whereString + cluster;

        return bdd.query(TABLE_ASSET, getAllCol(), whereString, args, null, null, null);
    }


    private Cursor _allLieux() {
        return bdd.query(TABLE_ASSET, getAllCol(), "",
                null, null, null, null);
    }

    /**
     * Builds the filtered map query: the box, then an optional type list, then one AND clause per
     * activity, service or rating filter, then the height clause in cluster.
     */
    private Cursor _allLieuxByBbox(String type, Double maxLat, Double minLat, Double maxLng, Double minLng, String cluster, FilterConfig filterConfig) {

        // Basically we want  service filter (WIFI, douche)+ (activites, x,y ,z) + cluster
           List<CodeHolder> filters = new ArrayList<>();
           // Each filter group is optional; null groups are skipped, and the rating filter is a
           // single entry rather than a list.
           if(filterConfig.getActivityFilter() != null) filters.addAll(filterConfig.getActivityFilter());
           if(filterConfig.getServiceFilter() != null) filters.addAll(filterConfig.getServiceFilter());
           if(filterConfig.getRatingFilter() != null) filters.add(filterConfig.getRatingFilter());



        String whereString = COL_Latitude + " < " + maxLat + " AND " + COL_Latitude + " > " + minLat + " AND " + COL_Longitude + " < " + maxLng + " AND " + COL_Longitude + " > " + minLng + " ";

        // type arrives from stringTypes as already quoted, comma-separated codes; an empty string
        // means no type filter at all.
        if (type.equals("") == false) {
            whereString = whereString + " AND " + COL_Type + " in ( ";


            // Every '-' becomes ',' before the list is closed; for two codes 'A','B' the clause
            // reads "Type in ( 'A','B' ) ".
            String typeQuerry = type.replace('-', ',') + " ) ";
            whereString = whereString + typeQuerry;
        }

           // add appropriates filters

        List<String> args = new ArrayList<>();
        // All filters are combined with AND, so a place must carry every chosen activity and
        // service and meet the rating.
        for(CodeHolder filter : filters) {
            // The kind of each filter is chosen by its runtime class; a filter of another class
            // adds nothing to the query.
            if(filter instanceof Activity2)
            { whereString = whereString + likeTemplate(COL_Activites, filter.getCode());}
            if (filter instanceof Service2)
            {whereString = whereString + likeTemplate(COL_Services, filter.getCode());}
            // The rating is the only value sent as a bound argument; args therefore holds at most
            // one entry, since the rating filter is added once.
            if (filter instanceof RatingFilter)
            { whereString = whereString + " AND " + COL_NoteMoyenne + " >= ? "; args.add(String.valueOf(filter.getCode())); }
        }

        // The height clause built by getLieuByBbox is appended last, as raw SQL.
        String heightQuery =  cluster;
          whereString = whereString + heightQuery;


        return bdd.query(TABLE_ASSET, getAllCol(), whereString, args.toArray(new String[0]), null, null, null);
    }


    /**
     * Builds a substring test on a list column; sqlEscapeString adds the quotes and doubles any
     * single quote, so "wifi" gives " AND ( Services like '%wifi%' ) ".
     */
    private String likeTemplate(String colonne, String category) {
        return " AND ( " + colonne + " like " + DatabaseUtils.sqlEscapeString("%" + category + "%") + " ) ";

    }


    /**
     * Saved places are those whose Selection text is "true", the value written by both
     * getContentLieuxValue methods.
     */
    private Cursor _allLieuxSelection() {
        return bdd.query(TABLE_ASSET, getAllCol(), COL_Selection + " = \"true\"",
                null, null, null, null);
    }

    /**
     * Returns the places whose UUID column equals user, passed as a bound argument.
     */
    private Cursor _allLieuxUser(String user) {
        String whereString = COL_UUID + " = ?";
        return bdd.query(TABLE_ASSET, getAllCol(), whereString, new String[]{String.valueOf(user)}, null, null, null);
    }

    /**
     * Plain insert of the values from getContentLieuxValue, so the row is stored as selected with
     * an empty REGION; the result is the new row id or -1.
     */
    private long _insertAsset(Lieu lieu) {
        ContentValues values = getContentLieuxValue(lieu);
        return bdd.insert(TABLE_ASSET, null, values);
    }

    /**
     * Replaces any row with the same identifier by deleting it first, so repeated saves of one
     * place leave one row; the region argument is written to REGION.
     */
    private long _insertAssetSelection(Lieu lieu, String region) {
        ContentValues values = getContentLieuxValueSelection(lieu, region);
        bdd.delete(TABLE_ASSET, COL_ID + " = ?", new String[]{String.valueOf(lieu.getIdentifier())});
        return bdd.insert(TABLE_ASSET, null, values);
    }

    /**
     * Same lookup as _isExistById: one place by identifier, all columns in getAllCol() order.
     */
    private Cursor _lieuById(String identifier) {
        String whereString = COL_ID + " = ? ";
        return bdd.query(TABLE_ASSET, getAllCol(), whereString, new String[]{String.valueOf(identifier)}, null, null, null);
    }

    /**
     * Empty where clause, so every place row is deleted; returns the number of rows removed.
     */
    private int _removeAllAssets() {
        return bdd.delete(TABLE_ASSET, "", null);
    }

    /**
     * Deletes only rows whose Selection text is "false"; saved rows and rows with any other value
     * stay.
     */
    private int _removeAllAssetsExceptFavorite() {
        return bdd.delete(TABLE_ASSET, COL_Selection + " = \"false\"", null);
    }

    private int _removeAssetWithID(String identifier) {
        return bdd.delete(TABLE_ASSET, COL_ID + " = ?", new String[]{String.valueOf(identifier)});
    }

    /**
     * Deletes every row whose Selection is not "true", which also removes rows holding values
     * other than "true" and "false".
     */
    private int _removeAssets() {
        return bdd.delete(TABLE_ASSET, COL_Selection + " != \"true\"", null);
    }

    /**
     * Deletes every review row whatever place it belongs to.
     */
    private int _removeCommentaires() {
        return bdd.delete(TABLE_Commentaire, "", null);
    }

    /**
     * Reads one review row by getAllComCol() position: 0 identifier, 1 lieu, 3 user, 4 comm, 5
     * note, 6 dateCreation; column 2, the application tag, is not read.
     */
    private Review _reviewFromCursor(Cursor cursor) {

        // Only the user value from column 3 reaches the author; the other author fields stay null.
        ReviewAuthor author = new ReviewAuthor(null, cursor.getString(3), null, null, null, null, null, null);

        // The stored integer note is turned back into text, so a stored 4 comes back as "4".
        return new Review(cursor.getString(0),
                cursor.getString(1), String.valueOf(cursor.getInt(5)),
                cursor.getString(4), cursor.getString(6), author);
    }

    /**
     * Updates the row with the place identifier using getContentLieuxValue, which writes an empty
     * REGION and Selection "true"; returns the number of rows changed.
     */
    private int _updateAsset(Lieu lieu, String region) {
        ContentValues values = getContentLieuxValue(lieu);
        return bdd.update(TABLE_ASSET, values, COL_ID + " = ?", new String[]{String.valueOf(lieu.getIdentifier())});
    }

    /**
     * Returns the raw cursor for the caller to test and close; it only works while this instance
     * has an open handle.
     */
    public Cursor _isExistById(String id) {
        return bdd.query(TABLE_ASSET, getAllCol(), COL_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Same as _isExistById but against the review table, matched on the identifier column.
     */
    public Cursor _isExistCommentaireById(String id) {
        return bdd.query(TABLE_Commentaire, getAllComCol(), COM_COL_id + " = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Saves one place into the folder nomDossier through _insertAssetSelection, which stores the
     * folder name in REGION; returns the new row id or -1.
     */
    public long addLieuSelection(Lieu lieu, String nomDossier) {
        synchronized (LieuDatabase.this) {

            if (open()) {
                long status = _insertAssetSelection(lieu, nomDossier);
                close();
                return status;
            }
        }
        return 0;
    }

    /**
     * Saves a list of places into one folder; the result is the status of the last insert actually
     * done, or 0 when the list is empty.
     */
    public long addLieuSelectionListe(List<Lieu> listLieux, String nomDossier) {
        synchronized (LieuDatabase.this) {
            // The static flag is cleared first so a stop request from an earlier run does not
            // cancel this one.
            interruped = false;
            if (open()) {
                long status = 0;
                for (Lieu lieu : listLieux) {
                    // Once interruped turns true, the remaining places are skipped, though the
                    // loop still walks to the end of the list.
                    if (!interruped) {
                        status = _insertAssetSelection(lieu, nomDossier);
                    }
                }
                close();
                return status;
            }
        }
        return 0;
    }

    /**
     * Closes the current handle under the instance lock; bdd must already have been set by open().
     */
    public void close() {
        synchronized (LieuDatabase.this) {
            bdd.close();
        }
    }

    /**
     * Wraps the Lieu constructor that reads the cursor's current row, which expects the columns in
     * getAllCol() order.
     */
    public Lieu createLieu(Cursor cursor) {
        Lieu lieu = new Lieu(cursor);
        return lieu;
    }

    /**
     * This order is the contract for every positional read: getString(0) is ID, getString(6) is
     * REGION, and insertAssets' 1-based indexes follow it.
     */
    public String[] getAllCol() {
        String[] col = {COL_ID, COL_Latitude, COL_Longitude, COL_ROUTE, COL_VILLE, COL_CODEPOSTAL, COL_REGION,
                COL_PAYS, COL_Titre, COL_Description, COL_HauteurLimit, COL_Services, COL_Activites, COL_Type, COL_NbPhoto,
                COL_DATE, COL_Liste, COL_UUID, COL_STATUT, COL_Selection, COL_PrixServices, COL_PrixStationement,
                COL_NbPlace, COL_Borne, COL_Ouverture, COL_Telephone, COL_Mail, COL_Pub, COL_Web, COL_Logo, COL_Application,
                COL_Accès, COL_NbCommentaire, COL_NoteMoyenne, COL_Accueil, COL_Offre, COL_Description_en, COL_Description_de,
                COL_Description_nl, COL_Description_it, COL_Description_es, COL_Reseaux, COL_PAYS_ISO, COL_VISITES};
        return col;
    }

    /**
     * Order used by _reviewFromCursor, which reads columns by these positions.
     */
    public String[] getAllComCol() {
        String[] col = {COM_COL_id, COM_COL_lieu, COM_COL_application, COM_COL_user, COM_COL_comm, COM_COL_note, COM_COL_dateCreation};
        return col;
    }

    /**
     * Maps a place to row values; derived lists go through Tools.listToString, and REGION is empty
     * while Selection is set to "true".
     */
    public ContentValues getContentLieuxValue(Lieu lieu) {
        ContentValues values = new ContentValues();
        values.put(COL_ID, lieu.getIdentifier());
        values.put(COL_Latitude, lieu.getLatitude());
        values.put(COL_Longitude, lieu.getLongitude());
        values.put(COL_ROUTE, lieu.getRoute());
        values.put(COL_VILLE, lieu.getVille());
        values.put(COL_REGION, "");
        values.put(COL_CODEPOSTAL, lieu.getCodepostal());
        values.put(COL_PAYS, lieu.getPays());
        values.put(COL_PAYS_ISO, lieu.getPaysIso());
        values.put(COL_Titre, lieu.getTitle());
        values.put(COL_HauteurLimit, lieu.getIntegerHauteurLimit());
        values.put(COL_Services, Tools.listToString(lieu.getServices()));
        values.put(COL_Activites, Tools.listToString(lieu.getActivitees()));
        values.put(COL_Type, lieu.getType());
        values.put(COL_NbPhoto, lieu.getImagesNumber());
        values.put(COL_DATE, lieu.getDateCreation());
        values.put(COL_Selection, "true");
        values.put(COL_UUID, lieu.getUUID());
        values.put(COL_Mail, lieu.getMail());
        values.put(COL_Telephone, lieu.getTelephone());
        values.put(COL_Pub, lieu.isPub());
        values.put(COL_Web, lieu.getWeb());
        // Several columns get fixed values instead of data from the place: Logo false,
        // Application, Acces, Accueil and Offre empty, and the visit count 0.
        values.put(COL_Logo, false);
        values.put(COL_Application, "");
        values.put(COL_Accès, "");
        values.put(COL_Ouverture, lieu.getOuverture());
        values.put(COL_NbPlace, lieu.getNbPlace());
        values.put(COL_PrixServices, lieu.getPrixService());
        values.put(COL_PrixStationement, lieu.getPrixStationnement());
        values.put(COL_NbCommentaire, lieu.getNbCommentaires());
        values.put(COL_NoteMoyenne, lieu.getNoteMoyenne());
        values.put(COL_VISITES, 0);
        values.put(COL_Accueil, "");
        values.put(COL_Offre, "");
        values.put(COL_Description, lieu.getDescription_fr());
        values.put(COL_Description_de, lieu.getDescription_de());
        values.put(COL_Description_en, lieu.getDescription_en());
        values.put(COL_Description_nl, lieu.getDescription_nl());
        values.put(COL_Description_it, lieu.getDescription_it());
        values.put(COL_Description_es, lieu.getDescription_es());
        values.put(COL_Reseaux, lieu.getReseaux());
        return values;
    }

    /**
     * Same mapping as getContentLieuxValue except that REGION receives the region argument, which
     * the selection methods use to hold the folder name.
     */
    public ContentValues getContentLieuxValueSelection(Lieu lieu, String region) {
        ContentValues values = new ContentValues();
        values.put(COL_ID, lieu.getIdentifier());
        values.put(COL_Latitude, lieu.getLatitude());
        values.put(COL_Longitude, lieu.getLongitude());
        values.put(COL_ROUTE, lieu.getRoute());
        values.put(COL_VILLE, lieu.getVille());
        // getLieuOfFolder later compares this value, read back as column 6, with the folder name
        // it is given.
        values.put(COL_REGION, region);
        values.put(COL_CODEPOSTAL, lieu.getCodepostal());
        values.put(COL_PAYS, lieu.getPays());
        values.put(COL_PAYS_ISO, lieu.getPaysIso());
        values.put(COL_Titre, lieu.getTitle());
        values.put(COL_HauteurLimit, lieu.getIntegerHauteurLimit());
        values.put(COL_Services, Tools.listToString(lieu.getServices()));
        values.put(COL_Activites, Tools.listToString(lieu.getActivitees()));
        values.put(COL_Type, lieu.getType());
        values.put(COL_NbPhoto, lieu.getImagesNumber());
        values.put(COL_DATE, lieu.getDateCreation());
        values.put(COL_Selection, "true");
        values.put(COL_UUID, lieu.getUUID());
        values.put(COL_Mail, lieu.getMail());
        values.put(COL_Telephone, lieu.getTelephone());
        values.put(COL_Pub, lieu.isPub());
        values.put(COL_Web, lieu.getWeb());
        values.put(COL_Logo, false);
        values.put(COL_Application, "");
        values.put(COL_Accès, "");
        values.put(COL_Ouverture, lieu.getOuverture());
        values.put(COL_NbPlace, lieu.getNbPlace());
        values.put(COL_PrixServices, lieu.getPrixService());
        values.put(COL_PrixStationement, lieu.getPrixStationnement());
        values.put(COL_NbCommentaire, lieu.getNbCommentaires());
        values.put(COL_NoteMoyenne, lieu.getNoteMoyenne());
        values.put(COL_VISITES, 0);
        values.put(COL_Accueil, "");
        values.put(COL_Offre, "");
        values.put(COL_Description, lieu.getDescription_fr());
        values.put(COL_Description_de, lieu.getDescription_de());
        values.put(COL_Description_en, lieu.getDescription_en());
        values.put(COL_Description_nl, lieu.getDescription_nl());
        values.put(COL_Description_it, lieu.getDescription_it());
        values.put(COL_Description_es, lieu.getDescription_es());
        values.put(COL_Reseaux, lieu.getReseaux());
        return values;
    }

    /**
     *                      GETTERS  FROM THE DATABASE
     */

    public synchronized List<Lieu> getLieuByBbox(Double maxLat, Double minLat, Double maxLng, Double minLng, FilterConfig filterConfig) {
        // Returns an empty list instead of null when nothing matches.
        ArrayList<Lieu> listLieux = new ArrayList<>();

        if(!open())
            return listLieux;


        String cluster = "";


        // A height limit keeps places whose HauteurLimit is at or above it; for a limit of 3 the
        // clause is " AND HauteurLimit >= 3".
        if (filterConfig.getHeightLimit() != null)
            cluster = " AND " + COL_HauteurLimit + " >= " + filterConfig.getHeightLimit();



        // The type list from stringTypes is passed together with the full config, whose activity,
        // service and rating filters are turned into clauses inside _allLieuxByBbox.
        Cursor cursor = _allLieuxByBbox(stringTypes(filterConfig).intern(), maxLat, minLat, maxLng, minLng, cluster, filterConfig);
        // moveToFirst then moveToNext reads every row once, building one Lieu per row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            listLieux.add(createLieu(cursor));
            while (cursor.moveToNext()) {
                listLieux.add(createLieu(cursor));
            }
            cursor.close();
        }



        // The handle is closed on every path after open() succeeds, including when no row matched.
        close();
        return listLieux;
    }

    public List<Lieu> getLieuByCity(String city) {
        synchronized (LieuDatabase.this) {
            ArrayList<Lieu> listLieux = new ArrayList<>();

            // A null or blank city returns an empty list at once, without touching the database.
            if (city == null || city.trim().isEmpty()) {
                return listLieux;
            }

            if (open()) {
                // Single quotes are doubled so the city fits in the literal; "L'Isle" becomes
                // '%L''Isle%', and SQLite's LIKE is case-insensitive for ASCII letters.
                String whereString = COL_VILLE + " LIKE '%" + city.replace("'","''") + "%'";
                Cursor cursor = bdd.query(TABLE_ASSET, getAllCol(), whereString, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        listLieux.add(createLieu(cursor));
                        while (cursor.moveToNext()) {
                            listLieux.add(createLieu(cursor));
                        }
                    }
                    // The cursor is closed even when it held no rows.
                    cursor.close();
                }
                close();
                return listLieux;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Lists the saved places of one folder: all selected rows are read, then filtered in Java on
     * the folder name.
     */
    public List<Lieu> getLieuOfFolder(String nomDossier) {
        synchronized (LieuDatabase.this) {
            ArrayList<Lieu> listLieux = new ArrayList<>();
            if (open()) {
                Cursor cursor = _allLieuxSelection();
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            // Column 6 is REGION in getAllCol() order, where _insertAssetSelection
                            // stored the folder name; the comparison is exact and case-sensitive.
                            if (cursor.getString(6).equals(nomDossier)) {
                                Logger2.d("DATABASE", cursor.getString(6));
                                listLieux.add(createLieu(cursor));
                                Logger2.d("DATABASE", "After create size is " + listLieux.size());
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
                close();
                return listLieux;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Public entry for _allLieuQuickSearch; the same rules on cluster and on the poi type apply.
     */
    public List<Lieu> getLieuQuickSearch(Double maxLat, Double minLat, Double maxLng, Double minLng, BF_ObjectList objectList, String cluster) {
        synchronized (LieuDatabase.this) {
            ArrayList<Lieu> listLieux = new ArrayList<>();
            if (open()) {
                Cursor cursor = _allLieuQuickSearch(maxLat, minLat, maxLng, minLng, objectList, cluster);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        listLieux.add(createLieu(cursor));
                        while (cursor.moveToNext()) {
                            listLieux.add(createLieu(cursor));
                        }
                        cursor.close();
                    }
                }
                close();
                return listLieux;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns every saved place, whatever folder it is in.
     */
    public List<Lieu> getLieuSelection() {
        synchronized (LieuDatabase.this) {
            ArrayList<Lieu> listLieux = new ArrayList<>();
            if (open()) {
                Cursor cursor = _allLieuxSelection();
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        listLieux.add(createLieu(cursor));
                        while (cursor.moveToNext()) {
                            listLieux.add(createLieu(cursor));
                        }
                        cursor.close();
                    }
                }
                close();
                return listLieux;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns only the identifiers of saved places, read from column 0, without building Lieu
     * objects.
     */
    public List<String> getLieuSelectionId() {
        synchronized (LieuDatabase.this) {
            ArrayList<String> listLieux = new ArrayList<>();
            if (open()) {
                Cursor cursor = _allLieuxSelection();
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        listLieux.add(cursor.getString(0));
                        while (cursor.moveToNext()) {
                            listLieux.add(cursor.getString(0));
                        }
                        cursor.close();
                    }
                }
                close();
                return listLieux;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Counts review rows for all places together.
     */
    public int getNbCommentaire() {
        synchronized (LieuDatabase.this) {
            if (open()) {
                Cursor cursor = _allCommentaire();
                int nbCommentaires = cursor.getCount();
                cursor.close();
                close();
                return nbCommentaires;
            }
        }
        return 0;
    }

    /**
     * Counts places once and caches the result in nbLieux; nothing in this class resets it after
     * inserts or deletes.
     */
    public int getNbLieux() {
        synchronized (LieuDatabase.this) {
            if (open()) {
                if (nbLieux == 0) {
                    Cursor cursor = _allLieux();
                    // The local variable shadows the field, so the count is copied into
                    // this.nbLieux explicitly.
                    int nbLieux = cursor.getCount();
                    cursor.close();
                    close();
                    this.nbLieux = nbLieux;
                }
                return nbLieux;
            }
        }
        return 0;
    }

    /**
     * Returns the stored reviews of one place, matched on its identifier.
     */
    public List<Review> getReviewsByLieu(Lieu lieu) {
        synchronized (LieuDatabase.this) {
            ArrayList<Review> listReviews = new ArrayList<>();
            if (open()) {
                Cursor cursor = _allLieuCommentaire(lieu);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            listReviews.add(_reviewFromCursor(cursor));
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
                close();
                return listReviews;
            }
        }
        return new ArrayList<>();
    }

    /**
     *                      INSERT TO THE DATABASE
     */

    public long insertAsset(Lieu lieu) {
        // Inserts one place through _insertAsset; a row with an existing identifier is not
        // replaced here.
        synchronized (LieuDatabase.this) {
            if (open()) {
                long status = _insertAsset(lieu);
                close();
                return status;
            }
        }
        return 0;
    }

    /**
     * Bulk insert inside a single transaction, using a prepared insert helper so each place is
     * bound and executed without building ContentValues.
     */
    public long insertAssets(List<Lieu> listLieux, List<String> listSelection) {
        synchronized (LieuDatabase.this) {
            if (open()) {
                DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(bdd, TABLE_ASSET);
                // 1-based column positions in the Lieux table, in getAllCol() order
                int indexID = 1;
                int indexLatitude = 2;
                int indexLongitude = 3;
                int indexROUTE = 4;
                int indexVILLE = 5;
                // REGION sits at 7 and CODEPOSTAL at 6 because getAllCol() lists CODEPOSTAL before
                // REGION; positions are fixed numbers, unlike insertReviews, which looks them up
                // by name.
                int indexREGION = 7;
                int indexCODEPOSTAL = 6;
                int indexPAYS = 8;
                int indexTitle = 9;
                int indexDescription = 10;
                int indexHauteurLimit = 11;
                int indexServices = 12;
                int indexActivities = 13;
                int indexType = 14;
                int indexNBPhoto = 15;
                int indexDateCreation = 16;
                int indexUUID = 18;
                int indexSelection = 20;
                int indexPrixServices = 21;
                int indexPrixStationement = 22;
                int indexNbPlace = 23;
                int indexOuverture = 25;
                int indexTelephone = 26;
                int indexMail = 27;
                int indexPub = 28;
                int indexWeb = 29;
                int indexLogo = 30;
                int indexApplication = 31;
                int indexAccès = 32;
                int indexComment = 33;
                int indexNoteMoyenne = 34;
                int accueil = 35;
                int offre = 36;
                int description_de = 38;
                int description_en = 37;
                int description_nl = 39;
                int description_it = 40;
                int description_es = 41;
                int reseaux = 42;

                int country_iso = 43;

                int visites = 44;


                try {
                    // Any exception leaves the transaction unmarked, so endTransaction rolls back
                    // every place of this call, not just the failing one.
                    bdd.beginTransaction();

                    for (Lieu lieu : listLieux) {
                        // prepareForInsert clears the previous row's bindings, so a column not
                        // bound in this pass is left out of this insert.
                        insertHelper.prepareForInsert();
                        insertHelper.bind(indexID, lieu.getIdentifier());
                        insertHelper.bind(indexLatitude, lieu.getLatitude());
                        insertHelper.bind(indexLongitude, lieu.getLongitude());
                        insertHelper.bind(indexROUTE, lieu.getRoute());
                        insertHelper.bind(indexVILLE, lieu.getVille());
                        insertHelper.bind(indexREGION, "");
                        insertHelper.bind(indexCODEPOSTAL, lieu.getCodepostal());
                        insertHelper.bind(indexPAYS, lieu.getPays());
                        insertHelper.bind(indexTitle, lieu.getTitle());
                        insertHelper.bind(indexHauteurLimit, lieu.getIntegerHauteurLimit());
                        insertHelper.bind(indexServices, Tools.listToString(lieu.getServices()));
                        insertHelper.bind(indexActivities, Tools.listToString(lieu.getActivitees()));
                        insertHelper.bind(indexType, lieu.getType());
                        insertHelper.bind(indexNBPhoto, lieu.getImagesNumber());
                        insertHelper.bind(indexDateCreation, lieu.getDateCreation());
                        insertHelper.bind(indexUUID, lieu.getUUID());
                        insertHelper.bind(indexMail, lieu.getMail());
                        insertHelper.bind(indexWeb, lieu.getWeb());
                        insertHelper.bind(indexTelephone, lieu.getTelephone());
                        insertHelper.bind(indexPub, lieu.isPub());
                        insertHelper.bind(indexLogo, false);
                        insertHelper.bind(indexApplication, "");
                        insertHelper.bind(indexAccès, "");
                        insertHelper.bind(indexOuverture, lieu.getOuverture());
                        insertHelper.bind(indexNbPlace, lieu.getNbPlace());
                        insertHelper.bind(indexPrixServices, lieu.getPrixService());
                        insertHelper.bind(indexPrixStationement, lieu.getPrixStationnement());
                        // With a null selection list the Selection column is not bound at all;
                        // otherwise a place is marked "true" only when its identifier is in the
                        // list.
                        if (listSelection != null) {
                            if (listSelection.contains(lieu.getIdentifier())) {
                                insertHelper.bind(indexSelection, "true");
                            } else {
                                insertHelper.bind(indexSelection, "false");
                            }
                        }
                        insertHelper.bind(indexComment, lieu.getNbCommentaires());
                        insertHelper.bind(indexNoteMoyenne, lieu.getNoteMoyenne());
                        insertHelper.bind(accueil, "");
                        insertHelper.bind(offre, "");
                        insertHelper.bind(indexDescription, lieu.getDescription_fr());
                        insertHelper.bind(description_de, lieu.getDescription_de());
                        insertHelper.bind(description_en, lieu.getDescription_en());
                        insertHelper.bind(description_nl, lieu.getDescription_nl());
                        insertHelper.bind(description_it, lieu.getDescription_it());
                        insertHelper.bind(description_es, lieu.getDescription_es());
                        insertHelper.bind(reseaux, lieu.getReseaux());
                        insertHelper.bind(country_iso, lieu.getPaysIso());
                        insertHelper.bind(visites, 0);

                        insertHelper.execute();
                    }
                    // Marked successful only after every place has been executed, so
                    // endTransaction commits them all together.
                    bdd.setTransactionSuccessful();
                } catch (Exception e) {
                    // The error is logged and not rethrown, so the caller gets no sign of the
                    // rollback.
                    Logger2.d("DATABASE", "Error during insert assets");
                } finally {
                    bdd.endTransaction();
                }
                close();
            }
        }
        return 0;
    }

    /**
     * Bulk insert of reviews in one transaction; column positions come from getColumnIndex, so
     * they follow the table's real layout.
     */
    public long insertReviews(List<Review> listReviews) {
        synchronized (LieuDatabase.this) {
            if (open()) {
                DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(bdd, TABLE_Commentaire);
                int indexID = insertHelper.getColumnIndex(COM_COL_id);
                int indexapp = insertHelper.getColumnIndex(COM_COL_application);
                int indexcomm = insertHelper.getColumnIndex(COM_COL_comm);
                int indexnote = insertHelper.getColumnIndex(COM_COL_note);
                int indexdate = insertHelper.getColumnIndex(COM_COL_dateCreation);
                int indexuser = insertHelper.getColumnIndex(COM_COL_user);
                int indexlieu = insertHelper.getColumnIndex(COM_COL_lieu);
                try {
                    bdd.beginTransaction();
                    for (Review review : listReviews) {
                        insertHelper.prepareForInsert();
                        insertHelper.bind(indexID, review.getId());
                        // Every inserted review gets the same fixed application tag rather than a
                        // value from the review.
                        insertHelper.bind(indexapp, "lorvalin");
                        insertHelper.bind(indexcomm, review.getComment());
                        // A rating that is not a whole number is stored as 0; "4" gives 4, but
                        // "4.5" or null give 0.
                        int rate = 0;
                        try {
                            rate = Integer.parseInt(review.getRating());
                        } catch (NumberFormatException ignored) {
                        }
                        insertHelper.bind(indexnote, rate);
                        insertHelper.bind(indexdate, review.getCreationDate());
                        // The author's username goes into the user column, which _reviewFromCursor
                        // hands back as the author's second constructor argument.
                        insertHelper.bind(indexuser, review.getAuthor().getUsername());
                        insertHelper.bind(indexlieu, review.getPlaceId());
                        insertHelper.execute();
                    }
                    // There is no catch here, so a failing review rolls back the whole batch and
                    // the exception reaches the caller.
                    bdd.setTransactionSuccessful();
                } finally {
                    bdd.endTransaction();
                }
                close();
            }
        }
        return 0;
    }

    /**
     * Closes any handle still open before asking the helper for a new one, so bdd always refers to
     * a single fresh handle; it then reports true.
     */
    public boolean open() {
        synchronized (LieuDatabase.this) {
            if (bdd != null && bdd.isOpen()) {
                bdd.close();
            }
            bdd = maBaseSQLite.openDataBase();
        }
        return true;
    }

    /**
     * Deletes every place, saved ones included.
     */
    public synchronized void removeAllAsset() {
        if (open()) {
            _removeAllAssets();
            close();
        }
    }

    /**
     *                      REMOVE FROM THE DATABASE
     */

    public synchronized void removeAllAssetsExceptFavorite() {
        if (open()) {
            _removeAllAssetsExceptFavorite();
            close();
        }
    }

    /**
     * Deletes all reviews for every place.
     */
    public synchronized void removeAllCommentaire() {
        if (open()) {
            _removeCommentaires();
            close();
        }
    }

    /**
     * Unmarks every saved place by setting Selection to "false"; the rows and their REGION folder
     * names stay in place.
     */
    public void removeAllLieuSelection() {
        synchronized (LieuDatabase.this) {
            if (open()) {
                ContentValues values = new ContentValues();
                values.put(COL_Selection, "false");
                bdd.update(TABLE_ASSET, values, COL_Selection + " = \"true\"", null);
            }
        }
    }

    /**
     * Unmarks one place by identifier and logs how many rows were changed.
     */
    public void removeLieuSelection(Lieu lieu) {
        synchronized (LieuDatabase.this) {
            if (open()) {
                ContentValues values = new ContentValues();
                values.put(COL_Selection, "false");
                int nb = bdd.update(TABLE_ASSET, values, COL_ID + " = ?", new String[]{String.valueOf(lieu.getIdentifier())});
                Logger2.d("DATABASE", String.valueOf(nb));
            }
        }
    }

    /**
     * Turns the type filter into an SQL list body: each code is quoted and escaped, then joined
     * with commas, so codes A and B give 'A','B'; no type filter gives "".
     */
    public String stringTypes(FilterConfig filterConfig) {

         String result = "";

        if (filterConfig.getTypeFilter() != null ) {

               result = filterConfig.getTypeFilter()
                    .stream().map(type -> DatabaseUtils.sqlEscapeString(String.valueOf(type.getCode())))
                    .collect(Collectors.joining(","));
        }

        return result;
    }

    /**
     * Variant of the bounding box query driven by object lists: the kind of each list is its type
     * name, compared exactly with "activite", "service" and "note".
     */
    private Cursor _allLieuxByBbox(String type, Double maxLat, Double minLat, Double maxLng, Double minLng, String cluster, List<BF_ObjectList> filters) {

        String whereString = COL_Latitude + " < " + maxLat + " AND " + COL_Latitude + " > " + minLat + " AND " + COL_Longitude + " < " + maxLng + " AND " + COL_Longitude + " > " + minLng + " ";

        if (type.equals("") == false) {
            // Same type clause as the FilterConfig version: '-' becomes ',' inside "Type in ( ...
            // )".
            whereString = whereString + " AND " + COL_Type + " in ( " + type.replace('-', ',') + " ) ";
        }

        List<String> args = new ArrayList<>();
        for (BF_ObjectList filter : filters) {
            if (BF_ObjectListType.nameType(filter.getmType()).equals("activite"))
            { whereString = whereString + likeTemplate(COL_Activites, filter.getCode()); }
            if (BF_ObjectListType.nameType(filter.getmType()).equals("service"))
            { whereString = whereString + likeTemplate(COL_Services, filter.getCode()); }
            if (BF_ObjectListType.nameType(filter.getmType()).equals("note"))
            { whereString = whereString + " AND " + COL_NoteMoyenne + " >= ? "; args.add(String.valueOf(filter.getCode())); }
        }

        // cluster is appended raw here as well, so it must be empty or start with " AND ".
        whereString = whereString + cluster;

        return bdd.query(TABLE_ASSET, getAllCol(), whereString, args.toArray(new String[0]), null, null, null);
    }

}
