/*
 * Holds one serializable photo record and maps several JSON keys onto differently named Kotlin
 * properties.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only revision may be missing from the input; when it is, it becomes null.
 */
@Serializable
class PhotoDto(
    val id: String,
    val revision: String? = null,
    @SerialName("numero")
    val count: String,
    @SerialName("p4n_user_id")
    val authorId: String,
    @SerialName("link_large")
    val link: String,
    @SerialName("link_thumb")
    val linkThumbnail: String
)
