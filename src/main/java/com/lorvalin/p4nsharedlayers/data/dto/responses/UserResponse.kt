/*
 * Decodes a status string and a results object, read as UserDto and exposed as user.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.UserDto
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Both keys are required, since no property has a default value.
 */
@Serializable
/**
 * User response.
 *
 * JSON structure:
 * ```json
 * {
 *   "status": "...",
 *   "results": { ... }
 * }
 * ```
 */
data class UserResponse(
    val status: String,
    @SerialName("results") val user: UserDto
)
