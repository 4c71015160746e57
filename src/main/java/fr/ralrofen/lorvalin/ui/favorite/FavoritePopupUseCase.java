/*
 * Names two favorite pop-up cases: default folder or itinerary.
 */
package fr.ralrofen.lorvalin.ui.favorite;

public enum FavoritePopupUseCase {
    SET_DEFAULT_FOLDER,
    ITINERARY
}
