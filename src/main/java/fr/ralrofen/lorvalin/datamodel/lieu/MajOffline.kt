package fr.ralrofen.lorvalin.datamodel.lieu

import android.database.Cursor

class MajOffline(c: Cursor) {

    /**
     * Columns are read by position, so the query must select id, external id, type and description
     * in that order.
     */
    val id: Int = c.getInt(0)
    val id_externe: String = c.getString(1)
    val type: String = c.getString(2)
    val description: String = c.getString(3)

    // A photo is kept as <application>_<place id>_<index>_pt, a review under its place's id (description: place id|text).
    fun getIdLieuPhoto(): String =
        if (type == "PHOTO") id_externe.substring(id_externe.indexOf('_') + 1, id_externe.lastIndexOf('_', id_externe.lastIndexOf('_') - 1))
        else description.substringBefore('|')

    /**
     * "app_12_3_pt" gives 3; toInt throws if that segment is not numeric.
     */
    fun getIndexLieuPhoto(): Int =
        id_externe.substringBeforeLast('_').substringAfterLast('_').toInt()

    override fun toString(): String =
        "[MajOffline] $id ext: $id_externe type: $type description: $description"
}
