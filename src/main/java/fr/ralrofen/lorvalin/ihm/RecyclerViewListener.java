/*
 * Callback for a tapped row; receives that row's position.
 */
package fr.ralrofen.lorvalin.ihm;

public interface RecyclerViewListener {
    public void onItemClick(int position);
}
