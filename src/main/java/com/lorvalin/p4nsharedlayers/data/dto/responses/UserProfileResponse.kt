/*
 * Decodes a status string and a nested results object, read as UserProfileDto, into one data
 * class.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.UserProfileDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Neither property has a default, so decoding fails when status or results is missing.
 */
@Serializable
/**
 * User profile response.
 *
 * JSON structure:
 * ```json
 * {
 *   "status": "...",
 *   "results": { ... }
 * }
 * ```
 */
data class UserProfileResponse(
    val status: String,
    @SerialName("results") val userProfile: UserProfileDto
)
