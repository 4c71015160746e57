/*
 * Callback that receives the id of the chosen folder.
 */
package fr.ralrofen.lorvalin.ui.favorite;

@FunctionalInterface
public interface ChooseFolderCallBack {

    void consume(String folderId);
}
