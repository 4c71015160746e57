/*
 * Holds a map's name, size and image Url as one immutable value.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

import app.net.Url

data class MapConfig(
    val name: String,
    val size: Long,
    val imageUrl: Url,
)
