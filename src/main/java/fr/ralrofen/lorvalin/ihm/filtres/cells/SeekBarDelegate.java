/*
 * Callback through which a seek bar reports a chosen distance.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

public interface SeekBarDelegate
{
    void onSeekBarCallBack(int distance);
}
