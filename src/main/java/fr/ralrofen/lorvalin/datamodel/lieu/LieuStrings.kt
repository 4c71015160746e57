@file:JvmName("LieuStrings")

package fr.ralrofen.lorvalin.datamodel.lieu

import android.content.Context

/**
 * Traduction d'un code technique de borne en libellé localisé.
 */
fun Lieu.borneString(context: Context): String {
    // getIdentifier returns 0 when no "B_" resource exists; the raw code is then shown.
    val id = context.resources.getIdentifier("B_$mBorne", "string", context.packageName)
    return if (id > 0) context.getString(id) else mBorne
}
