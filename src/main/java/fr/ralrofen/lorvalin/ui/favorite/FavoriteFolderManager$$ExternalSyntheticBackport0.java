/*
 * Joins the items of an iterable with the delimiter between each pair, so [a, b, c] with "," gives
 * "a,b,c" and an empty iterable gives "".
 */
package fr.ralrofen.lorvalin.ui.favorite;

import java.util.Iterator;

public final class FavoriteFolderManager$$ExternalSyntheticBackport0 {
    public static String join(CharSequence charSequence, Iterable iterable) {
        if (charSequence == null) {
            throw new NullPointerException("delimiter");
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = iterable.iterator();
        if (it.hasNext()) {
            while (true) {
                // Each item is cast to CharSequence, so an item of any other type throws
                // ClassCastException.
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append(charSequence);
            }
        }
        return sb.toString();
    }
}
