/*
 * Holds a named folder of place ids with a mutable place limit.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

data class FavoriteFolder(
    val id: String,
    val name: String,
    val icon: String?,
    var placeCountLimit: Int,
    val placeIds: List<String>,
)
