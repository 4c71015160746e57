/*
 * Callbacks for the popup that asks the user to check duplicate places.
 */
package fr.ralrofen.lorvalin.ui.creation;

public interface PopupDoublonCallBack {

    default void onRestrictedCallback() {}
    void onStartDoublonsCheck();
}
