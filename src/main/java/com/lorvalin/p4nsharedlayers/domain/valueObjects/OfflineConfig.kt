package com.lorvalin.p4nsharedlayers.domain.valueObjects

data class OfflineConfig(
    val iosGps: List<IosGp>,
    val appFeatures: AppFeatures,
    val zones: List<Zone>,
)
