/*
 * Holds fixed JSON file names and two paths, a directory and a file inside it, for a map database.
 * Callers use these constants instead of repeating the literals, so renaming a file here changes
 * it everywhere it is referenced.
 */
package fr.ralrofen.lorvalin.commons.constant;

import fr.ralrofen.lorvalin.tools.SdCard;

public class LocalFiles {
    public static final String CONNEXION = "connexion.json";
    public static final String INFOS_COMP = "infosComp.json";
    public static final String COMMENTAIRES_DL = "commentaires.json";
    public static final String LIEUX_DL = "lieux.json";
    public static final String VOYAGE = "preparationvoyage.json";
    public static final String DISTANCE_SETTING = "distanceSetting.json";
    public static final String MAP_SATELLITE = "mapSatellite.json";
    public static final String MAP_POSITION = "mapPosition.json";
    public static final String FOLDER = "folder.json";
    public static final String FOLDER_DIFF ="folderDiff.json";
    public static final String LAST_SEARCH = "lastSearch.json";
    public static final String LAST_SEARCH_ADRESSE = "lastSearchAdresse.json";
    public static final String VERSION_PRO ="versionpro.json";
    public static final String INTERNET ="internetService.json";
    public static final String PRIVACY ="privacyService.json";
    public static final String STORE_REVIEW ="StoreReviewService.json";
    public static final String ITINERAIRE = "itineraireService.json";
    public static final String MAP_DOWNLOADED = "mapDownloaded.json";
    /**
     * Both paths are built from SdCard.HOMESTORAGE; the directory ends with a slash, and
     * DATABASE_PATH names a file called database inside it. Being final, they keep the value
     * computed when first set.
     */
    public static final String DATABASE_DIRECTORY = SdCard.HOMESTORAGE + "/map/";
    public static final String DATABASE_PATH = SdCard.HOMESTORAGE + "/map/database";
}
