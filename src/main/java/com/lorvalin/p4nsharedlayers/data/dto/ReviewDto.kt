/*
 * Holds one review record decoded with kotlinx.serialization, mapping the JSON keys given in each
 * SerialName onto these properties; rating and date stay as raw strings.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless id, placeId, rating, reviewText and reviewDate are present, while absent
 * author fields become null and absent place fields become empty strings.
 */
@Serializable
class ReviewDto(
    val id: String,
    @SerialName("pn_lieu_id") val placeId: String,
    @SerialName("note") val rating: String,
    @SerialName("commentaire") val reviewText: String,
    @SerialName("user_id") val authorId: String? = null,
    @SerialName("uuid") val authorUsername: String? = null,
    @SerialName("user_vehicule") val authorVehicle: String? = null,
    @SerialName("type_vehicule") val vehicleType: String? = null,
    @SerialName("date_creation") val reviewDate: String,
    @SerialName("url_web") val authorWebUrl: String? = null,
    @SerialName("url_facebook") val authorFacebookUrl: String? = null,
    @SerialName("url_instagram") val authorInstagramUrl: String? = null,
    @SerialName("url_twitter") val authorTwitterUrl: String? = null,
    @SerialName("url_youtube") val authorYoutubeUrl: String? = null,
    @SerialName("code") val placeType: String = "",
    @SerialName("pays_iso") val countryIso: String = "",
    @SerialName("title") val placeTitle: String = "",
)
