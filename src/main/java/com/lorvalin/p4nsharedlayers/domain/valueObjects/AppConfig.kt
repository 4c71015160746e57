/*
 * Serializable app configuration. Keys that are absent decode to the defaults, while an explicit
 * null list stays null.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

import com.lorvalin.p4nsharedlayers.data.dto.responses.CustomPlaceInfo
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup
import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val appLaunchPopup: PlacePopup? = null,
    val customsPlacesInfos: List<CustomPlaceInfo>? = emptyList(),
)
