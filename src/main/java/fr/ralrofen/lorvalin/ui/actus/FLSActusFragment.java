/*
 * Same news list as ActusFragment, but fetching provider code 42.
 */
package fr.ralrofen.lorvalin.ui.actus;

public class FLSActusFragment extends ActusFragment {

    public FLSActusFragment() {
        fournisseur = 42;
    }

}
