/*
 * Exposes one permission name constant through a nested permission class.
 */
package fr.ralrofen.lorvalin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="fr.ralrofen.lorvalin.permission.C2D_MESSAGE";
    }
}
