/*
 * Callback that receives the position of a clicked list item.
 */
package fr.ralrofen.lorvalin.ihm;

public interface OnItemClickListener {
    public void onItemClick(int position);
}
