/*
 * Declares a single callback that counts actions for a given Lieu.
 */
package fr.ralrofen.lorvalin.services;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

public interface LieuActionCounter {

    void countActions(Lieu lieu);
}
