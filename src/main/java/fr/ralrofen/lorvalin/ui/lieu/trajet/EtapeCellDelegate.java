/*
 * Receives taps and long presses on a route-step cell, each with the step and its integer key.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.util.Pair;

import fr.ralrofen.lorvalin.datamodel.trajet.Etape;

public interface EtapeCellDelegate {

    void click(Pair<Integer, Etape> item);

    void longClick(Pair<Integer, Etape> item);
}
