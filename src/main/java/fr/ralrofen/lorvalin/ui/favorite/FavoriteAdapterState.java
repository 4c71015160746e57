package fr.ralrofen.lorvalin.ui.favorite;

/**
 * <b>Statut actuel de l'adapter des favoris.</b>
 * <p></p>
 * <p>Peut être une action d'ajout, de suppression, de consultation, de choix par défaut ou
 * d'itinéraire.</p>
 */
public enum FavoriteAdapterState {

    ADD,
    DELETE,
    SHOW,
    SET_DEFAULT,
    ITINERARY
    ;
}
