/*
 * Holds an int transition code, for which ADD, MODALE, ONGLET and REPLACE supply values, together
 * with the fragment it concerns.
 */
package fr.ralrofen.lorvalin.ui.tools;

import base.BaseFragment;

public class FragmentTransition {

    public static int ADD = 1;
    public static int MODALE = 3;
    public static int ONGLET = 4;
    public static int REPLACE = 5;

    public int depile;
    public BaseFragment params;

    public FragmentTransition(int depile, BaseFragment params) {
        this.depile = depile;
        this.params = params;
    }
}
