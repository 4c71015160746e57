package fr.ralrofen.lorvalin.datamodel.lieu

import android.database.Cursor

class MajOffline(c: Cursor) {

    @JvmField
    val id: Int = c.getInt(0)
    @JvmField
    val id_externe: String = c.getString(1)
    @JvmField
    val type: String = c.getString(2)
    @JvmField
    val description: String = c.getString(3)

    override fun toString(): String =
        "[MajOffline] $id ext: $id_externe type: $type description: $description"
}
