package com.lorvalin.p4nsharedlayers.domain.valueObjects

import com.lorvalin.p4nsharedlayers.domain.composition.Url

data class MapConfig(
    val name: String,
    val size: Long,
    val imageUrl: Url,
)
