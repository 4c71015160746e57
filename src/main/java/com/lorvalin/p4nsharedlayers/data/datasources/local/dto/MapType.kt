/*
 * Four serializable constants; kotlinx.serialization encodes each by its name by default.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local.dto

import kotlinx.serialization.Serializable

@Serializable
enum class MapType {
    DEFAULT,
    SATELLITE,
    AUTO,
    TERRAIN
}
