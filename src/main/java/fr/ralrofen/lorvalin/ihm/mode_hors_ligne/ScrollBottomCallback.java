package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

/**
 * Interface, fonction de retour pour le defilement des cartes dans la liste de cartes
 *
 */
@FunctionalInterface
public interface ScrollBottomCallback {
    /**
     * Asks the map list to scroll to its last row.
     */
    void scrollBottom();
}
