/*
 * Holds the pending changes to one favorite folder: its global id, a name, and two lists of place
 * ids, one to add and one to remove, each set and read through plain accessors.
 */
package fr.ralrofen.lorvalin.ui.favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFolderChanges {
    private Integer globalId;
    private String name;
    private List<String> idLieuxToAdd;
    private List<String> idLieuxToDelete;

    public Integer getGlobalId() {
        return globalId;
    }

    /**
     * A null list reads as a fresh empty list, so callers can loop without a null check, but items
     * added to that returned list are not kept; the same holds for the delete list below.
     */
    public List<String> getIdLieuxToAdd() {
        if (idLieuxToAdd != null) {
            return idLieuxToAdd;
        } else {
            return new ArrayList<>();
        }
    }

    public List<String> getIdLieuxToDelete() {
        if (idLieuxToDelete != null ) {
            return idLieuxToDelete;
        } else {
            return new ArrayList<>();
        }
    }

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }
}
