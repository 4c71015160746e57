/*
 * Serializable user settings: the default folder id as an Int, the metric system and the main
 * language string.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import com.lorvalin.p4nsharedlayers.domain.managers.MetricSystem
import kotlinx.serialization.Serializable

@Serializable
data class UserSettingsPreference(
    val defaultFolderId: Int,
    val metricSystem: MetricSystem,
    val mainLanguage: String
)
