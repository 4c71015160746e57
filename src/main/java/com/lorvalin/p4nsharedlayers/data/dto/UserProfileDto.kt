/*
 * Maps a JSON user profile onto Kotlin properties with kotlinx.serialization, and @SerialName
 * renames each wire key to an English property name; note that username is read from the "uuid"
 * key, while id keeps its own name.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, only lastUpdateDate and lastConnexionDate may be absent from the
 * input; placeCreationCount and reviewCount accept null but must still appear, and every count and
 * date stays a raw String.
 */
@Serializable
data class UserProfileDto(
    val id: String,
    @SerialName("uuid") val username: String,
    @SerialName("email") val email: String,
    @SerialName("statut") val status: String,
    @SerialName("date_modification") val lastUpdateDate: String? = null,
    @SerialName("derniere_utilisation") val lastConnexionDate: String? = null,
    @SerialName("date_creation") val creationDate: String,
    @SerialName("nb_creation") val placeCreationCount: String?,
    @SerialName("nb_commentaire") val reviewCount: String?,
    @SerialName("type_vehicule") val vehicle: String,
    @SerialName("abo_annuel_date_fin") val yearlySubscriptionEndDate: String,
    @SerialName("abo_mensuel_date_fin") val monthlySubscriptionEndDate: String,
    @SerialName("url_facebook") val urlFacebook: String,
    @SerialName("url_instagram") val urlInstagram: String,
    @SerialName("url_twitter") val urlTwitter: String,
    @SerialName("url_web") val urlWeb: String,
    @SerialName("url_whatsapp") val urlWhatsapp: String,
    @SerialName("url_youtube") val urlYoutube: String,
)
