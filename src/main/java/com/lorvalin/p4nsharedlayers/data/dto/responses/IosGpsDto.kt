/*
 * Serializable record of string fields; canOpen alone may be missing from the input and then
 * decodes to null.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class IosGpsDto(
    val pro: String,
    val id: String,
    val nom: String,
    val protocole: String,
    val canOpen: String? = null
)
