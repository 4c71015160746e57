/*
 * Groups IosGpsDto entries, app features and zones into one immutable value.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

import com.lorvalin.p4nsharedlayers.data.dto.responses.IosGpsDto

data class OfflineConfig(
    val iosGps: List<IosGpsDto>,
    val appFeatures: AppFeatures,
    val zones: List<Zone>,
)
