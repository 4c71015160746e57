/*
 * Decodes a JSON object whose required center key is kept as plain text.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class CustomOption(
    val center: String
)
