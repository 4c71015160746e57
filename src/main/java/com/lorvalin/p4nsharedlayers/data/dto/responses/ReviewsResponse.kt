/*
 * Serializable reply that reads its reviews from the "commentaires" key, giving an empty list when
 * the key is missing.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewsResponse(
    val status: String,
    @SerialName("commentaires") val reviews: List<ReviewDto> = emptyList(),
)
