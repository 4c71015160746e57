/*
 * Callback that receives the picked place type; null means the fixed first entry.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

public interface TypeLieuSelectionDelegate {
    void selection(BF_ObjectList object);
}
