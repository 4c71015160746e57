/*
 * Holds a favorite folder's attributes together with lists of place ids to add and remove, as a
 * plain bean with a no-argument constructor, getters and setters. Every field starts null and
 * nothing validates the values set.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteFolderDiff {
    private Date creationTimeStamp;
    private Integer favoriteCount;
    private Integer globalId;
    private List<String> idLieuxToAdd;
    private List<String> idLieuxToDelete;
    private Integer limit;
    private String name;
    private String icon;

    public FavoriteFolderDiff() {
    }

    public Date getCreationTimeStamp() {
        return this.creationTimeStamp;
    }

    public Integer getFavoriteCount() {
        return this.favoriteCount;
    }

    public Integer getGlobalId() {
        return this.globalId;
    }

    /**
     * When unset, returns a new empty list on each call without storing it, so callers can iterate
     * without a null check but anything added to that list is lost; once set, the stored list
     * itself is returned.
     */
    public List<String> getIdLieuxToAdd() {
        List<String> result = this.idLieuxToAdd;
        return result != null ? result : new ArrayList<>();
    }

    /**
     * Same null fallback as getIdLieuxToAdd.
     */
    public List<String> getIdLieuxToDelete() {
        List<String> result = this.idLieuxToDelete;
        return result != null ? result : new ArrayList<>();
    }

    public Integer getLimit() {
        return this.limit;
    }

    public String getName() {
        return this.name;
    }

    public String geticon() {
        return this.icon;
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

    public void setIdLieuxToAdd(List<String> idLieuxToAdd) {
        this.idLieuxToAdd = idLieuxToAdd;
    }

    public void setIdLieuxToDelete(List<String> idLieuxToDelete) {
        this.idLieuxToDelete = idLieuxToDelete;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void seticon(String icon) {
        this.icon = icon;
    }
}
