/*
 * Serializable single-string status payload, internal yet usable inside public inline functions.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

@Serializable
@PublishedApi
internal data class LegacyStatusError(
    val status: String,
)
