/*
 * Bundles the active token, the start-time string, the user string and the favorites folders as
 * one immutable value.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

import com.lorvalin.p4nsharedlayers.domain.entities.FavoriteFolder

data class UserSession(
    val activeToken: String,
    val startedAt: String,
    val user: String,
    val favoritesFolders: List<FavoriteFolder>
)
