package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The JSON key stays "langue" through SerialName; decoding fails unless all three keys are
 * present.
 */
@Serializable
/**
 * Review translation response.
 *
 * JSON structure:
 * ```json
 * {
 *   "status": "...",
 *   "translation": "...",
 *   "langue": "..."
 * }
 * ```
 */
class TranslateReviewResponse(
    val status: String,
    val translation: String,
    @SerialName("langue") val language: String
)
