/*
 * Converts shared-layer models into the app's own classes. Favourite folders become the mobile
 * FavoriteFolder type, and zones become OfflineMapFile entries. Each list method maps element by
 * element and preserves order.
 */
package fr.ralrofen.lorvalin.commons;

import com.lorvalin.p4nsharedlayers.domain.valueObjects.Zone;

import app.model.FavoriteFolder;

import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMapper {

    public static fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder favoriteFolderFromShared(FavoriteFolder folder) {
        fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder mobileFolder = new fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder();
        mobileFolder.setGlobalId(Integer.valueOf(folder.getId()));
        mobileFolder.setName(folder.getName());
        mobileFolder.setLimit(folder.getPlaceCountLimit());
        // The place ids are copied into a new ArrayList, so later changes to the mobile folder's
        // list do not touch the shared folder.
        mobileFolder.setIdLieux(new ArrayList<>(folder.getPlaceIds()));
        mobileFolder.setIcon(folder.getIcon());
        return mobileFolder;
    }

    /**
     * An empty input gives an empty list, and a null input throws NullPointerException in the
     * loop.
     */
    public static List<fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder> favoriteFoldersFromShared(List<FavoriteFolder> folderList){
        List<fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder> favoriteFolderList = new ArrayList<>();
        for (FavoriteFolder folder : folderList) {
            favoriteFolderList.add(FavoriteMapper.favoriteFolderFromShared(folder));
        }
        return favoriteFolderList;
    }

    /**
     * Any one zone that fails to convert aborts the whole call, and no partial list is returned.
     */
    public static List<OfflineMapFile> offlinesZonesFromShared(List<Zone> zonesList){
        List<OfflineMapFile> offlineMapFiles = new ArrayList<>();
        for (Zone offlineZone : zonesList){
            OfflineMapFile offlineMapFile = new OfflineMapFile();
            offlineMapFile.id = offlineZone.getId();
            offlineMapFile.nom = offlineZone.getName();
            // Math.toIntExact throws ArithmeticException when the value exceeds the int range. For
            // example, an accuracy of 3,000,000,000 is above 2,147,483,647 and stops the
            // conversion.
            offlineMapFile.accuracy = Math.toIntExact(offlineZone.getAccuracy());
            offlineMapFile.N = offlineZone.getN();
            offlineMapFile.E = offlineZone.getE();
            offlineMapFile.S = offlineZone.getS();
            offlineMapFile.W = offlineZone.getW();
            // size keeps an int copy, which has the same overflow rule, while dataSize keeps the
            // value unchanged.
            offlineMapFile.size = Math.toIntExact(offlineZone.getSize());
            offlineMapFile.dataSize = offlineZone.getSize();
            offlineMapFiles.add(offlineMapFile);
        }
        return offlineMapFiles;
    }
}
