/*
 * Callback that takes no argument and returns nothing.
 */
package fr.ralrofen.lorvalin.ui.favorite;

@FunctionalInterface
public interface CallBack {

    void consume();
}
