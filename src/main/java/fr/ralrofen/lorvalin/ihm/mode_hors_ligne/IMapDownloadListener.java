package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;

/**
 * Callback fired when the user launches a map download.
 */
interface IMapDownloadListener {
    /**
     * Déclenchement du téléchargement
     * @param region La carte à télécharger
     */
    void OnLaunchDownload(OfflineMapFile region);
}
