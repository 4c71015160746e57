/*
 * Sorts a list of places in place by a filter criterion: each Filtres value picks one comparator,
 * which sortWith then applies, so the list itself is reordered.
 */
package fr.ralrofen.lorvalin.datamodel.lieu

import com.alnoria.toolkit.map.BFMapPoint
import fr.ralrofen.lorvalin.datamodel.Filtres

object LieuSorter {

    // Ordre chronologique ; un lieu sans date de création est considéré égal à tout autre.
    private fun dateComparator(): Comparator<Lieu> = Comparator { a, b ->
        val da = a.getDateCreation()
        val db = b.getDateCreation()
        if (da != null && db != null) da.compareTo(db) else 0
    }

    fun sort(list: MutableList<Lieu>, criterion: Filtres, pivot: BFMapPoint?) {
        val comparator: Comparator<Lieu> = when (criterion) {
            Filtres.distance -> {
                // With no pivot the method returns before sorting, so a distance sort leaves the
                // list in its current order.
                val p = pivot ?: return
                compareBy { LieuGeo.distanceTo(it, p) }
            }
            Filtres.alphabetique -> compareBy { it.ville }
            Filtres.date -> dateComparator()
            Filtres.codepostal -> compareBy<Lieu> { it.pays }.thenBy { it.codepostal }
            // Highest average rating comes first; places with equal averages are ordered by
            // comment count, most first.
            Filtres.note -> compareByDescending<Lieu> { it.noteMoyenne }.thenByDescending { it.nbCommentaires }
            Filtres.nbComment -> compareByDescending { it.nbCommentaires }
        }
        list.sortWith(comparator)
    }
}
