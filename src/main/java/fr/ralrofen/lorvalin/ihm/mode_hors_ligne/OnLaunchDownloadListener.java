package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;

// Interface. Elle permet de rappeler la classe parente lorsque le téléchargement doit être lancé
public interface OnLaunchDownloadListener {
    /**
     * clickedMap is the map whose download the implementer should start.
     */
    void OnLaunchDownload(OfflineMapFile clickedMap);

}
