/*
 * Serializable, mutable holder of one photo record; every field is nullable and defaults to null.
 */
package fr.ralrofen.lorvalin.datamodel.lieu

import java.io.Serializable

data class P4NPhoto(
    @JvmField var id: Int? = null,
    @JvmField var link_large: String? = null,
    @JvmField var link_thumb: String? = null,
    @JvmField var p4n_user_id: Int? = null
) : Serializable
