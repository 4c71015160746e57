package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

/**
 * The token key is required; a missing or null value fails decoding.
 */
@Serializable
/**
 * Token response.
 *
 * JSON structure:
 * ```json
 * {"token": "..."}
 * ```
 */
data class TokenResponse(
    val token: String
)
