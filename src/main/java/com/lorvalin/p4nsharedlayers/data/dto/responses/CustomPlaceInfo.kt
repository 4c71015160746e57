/*
 * Serializable pair of a label and a code, both required strings.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class CustomPlaceInfo(
    val label: String,
    val code: String
)
