/*
 * Serializable folder of favourite places holding its metadata, the place objects and the place
 * ids. The getters give callers empty lists instead of null. getIdLieux also returns a copy, so a
 * caller's changes do not reach the folder. The Integer fields may be null if they were never set.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <b>Dossier contenant des lieux favoris.</b>
 */
public class FavoriteFolder implements Serializable {

    private Date creationTimeStamp;
    private Integer favoriteCount;
    private Integer globalId;
    private String icon;
    private String name;
    private Integer limit;
    private List<Lieu> lieux;
    private List<String> idLieux;

    // -------------------------------------------------------------------------
    // Get & set
    // -------------------------------------------------------------------------
    public Date getCreationTimeStamp() {

        return creationTimeStamp;
    }

    public Integer getFavoriteCount() {

        return favoriteCount;
    }

    public Integer getGlobalId() {

        return globalId;
    }

    public String getIcon() {

        return icon;
    }

    /**
     * Returns a fresh list. Null or a list holding only one empty string both give an empty list,
     * so [""] becomes []. Any other list is copied.
     */
    public List<String> getIdLieux() {

        if(idLieux == null ||
                idLieux.size() == 1 && idLieux.get(0).equals("")) {
            return new ArrayList<>();
        }
        else {

            // The copy keeps later edits by the caller out of the stored list.
            return new ArrayList<>(idLieux);
        }
    }

    /**
     * When lieux is set, the stored list itself is returned, so edits change the folder. When it
     * is null, a new empty list is returned, and items added to it are not kept.
     */
    public List<Lieu> getLieux() {

        return lieux == null ? new ArrayList<>() : lieux;
    }

    public Integer getLimit() {

        return limit;
    }

    public String getName() {

        return name;
    }

    public void setCreationTimeStamp(Date creationTimeStamp) {

        this.creationTimeStamp = creationTimeStamp;
    }

    public void setFavoriteCount(Integer favoriteCount) {

        this.favoriteCount = favoriteCount;
    }

    public void setGlobalId(Integer globalId) {

        this.globalId = globalId;
    }

    public void setIcon(String icon) {

        this.icon = icon;
    }

    /**
     * The list reference is stored as given, without a copy.
     */
    public void setIdLieux(List<String> idLieux) {

        this.idLieux = idLieux;
    }

    public void setLieux(List<Lieu> lieux) {

        this.lieux = lieux;
    }

    public void setLimit(Integer limit) {

        this.limit = limit;
    }

    public void setName(String name) {

        this.name = name;
    }
}
