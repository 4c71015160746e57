/*
 * Carries one user record between JSON and Kotlin through kotlinx.serialization, with @SerialName
 * tying each mostly French wire key to an English property name. Every counter arrives as a String
 * except partners, which decodes as an Int, so callers must parse the counts themselves.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, the eight non-null properties and each nullable one without a
 * default must appear as keys, or decoding throws. Only properties declared with = null may be
 * left out, and they then read as null.
 */
@Serializable
data class UserDto(
    val id: String,
    @SerialName("uuid")
    val username: String,
    @SerialName("motdepasse")
    val password: String,
    val email: String,
    @SerialName("statut")
    val status: String,
    @SerialName("date_modification")
    val lastUpdateDate: String? = null,
    @SerialName("derniere_utilisation")
    val lastConnexionDate: String? = null,
    @SerialName("date_creation")
    val creationDate: String,
    @SerialName("partenaires")
    val partners: Int?,
    val newsletter: String?,
    @SerialName("signale")
    val placeReportCount: String?,
    @SerialName("nb_creation")
    val placeCreationCount: String?,
    @SerialName("nb_commentaire")
    val reviewCount: String?,
    @SerialName("nb_visite")
    val placeVisitCount: String?,
    @SerialName("type_vehicule")
    val vehicle: String?,
    @SerialName("langue_id")
    val languageRank: String,
    @SerialName("locale")
    val deviceIso: String,
    @SerialName("langue_locale")
    val appIso: String?,
    @SerialName("pays_locale")
    val countryIso: String?,
    @SerialName("abo_annuel_date_fin")
    val yearlySubscriptionEndDate: String? = null,
    @SerialName("abo_mensuel_date_fin")
    val monthlySubscriptionEndDate: String? = null,
    @SerialName("url_facebook")
    val urlFacebook: String? = null,
    @SerialName("url_instagram")
    val urlInstagram: String? = null,
    @SerialName("url_twitter")
    val urlTwitter: String? = null,
    @SerialName("url_web")
    val urlWeb: String? = null,
    @SerialName("url_whatsapp")
    val urlWhatsapp: String? = null,
    @SerialName("url_youtube")
    val urlYoutube: String? = null,
    @SerialName("external_id")
    val externalId: String? = null
)
