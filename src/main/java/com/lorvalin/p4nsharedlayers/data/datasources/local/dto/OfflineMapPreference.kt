/*
 * Serializable record of one offline map: its name, id and last update date as text.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

@Serializable
data class OfflineMapPreference(
    val mapName: String,
    val mapId: String,
    val lastUpdateDate: String
)
