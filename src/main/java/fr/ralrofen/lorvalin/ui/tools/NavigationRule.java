package fr.ralrofen.lorvalin.ui.tools;

import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class NavigationRule {
    /**
     * Values stored in depile. SECONDARY equals ADD, so a comparison of the ints cannot tell them
     * apart.
     */
    public static int DEPILE = 0;
    public static int ADD = 1;
    public static int NOT_ADD = 2;
    public static int MODALE = 3;
    public static int ONGLET = 4;
    public static int REPLACE = 5;
    /** The older tablets' second panel: on one panel, the screen opens over the others, as ADD. */
    public static int SECONDARY = 1;

    public int depile;
    public P4NFragment params;

    public NavigationRule(int i, P4NFragment n) {
        depile = i;
        params = n;
    }
}
