/*
 * Describes one place record decoded from JSON with kotlinx.serialization, where each @SerialName
 * maps a French or snake_case key onto an English or camelCase property. Nearly every value,
 * including coordinates, counts, ratings and yes/no flags, is held as the raw string from the
 * payload, and nothing in this class parses it further. Any nested photo entries are decoded into
 * PhotoDto through that class's own serializer.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The decoder enforces field presence from how each property is declared. Properties without a
 * default value are required keys, whether nullable or not. Under default Json settings, a missing
 * key fails decoding with a SerializationException, and so does a JSON null sent for a
 * non-nullable field such as phone or website. Properties with defaults may be left out of the
 * payload: name, reseaux, terminal, entranceHeightLimit and photos then become null,
 * online_booking becomes false, and isReviewsActive becomes "1". Json settings are passed in when
 * a Json instance is built, so they can change these rules.
 */
@Serializable
class PlaceDto(
    val id: String,
    val latitude: String,
    val longitude: String,

    @SerialName("titre")
    val title: String?,

    val name: String? = null,

    @SerialName("description_fr")
    val descriptionFr: String?,

    @SerialName("description_en")
    val descriptionEn: String?,

    @SerialName("description_de")
    val descriptionDe: String?,

    @SerialName("description_es")
    val descriptionEs: String?,

    @SerialName("description_it")
    val descriptionIt: String?,

    @SerialName("description_nl")
    val descriptionNl: String?,

    @SerialName("date_creation")
    val dateCreation: String?,

    val reseaux: String? = null,

    @SerialName("date_fermeture")
    val openingHours: String?,

    @SerialName("borne")
    val terminal: String? = null,

    @SerialName("prix_stationnement")
    val parkingPrice: String?,

    @SerialName("prix_services")
    val servicesPrice: String?,

    @SerialName("nb_places")
    val parkingSpotCount: String?,

    @SerialName("hauteur_limite")
    val entranceHeightLimit: String? = null,

    @SerialName("route")
    val street: String?,

    @SerialName("ville")
    val city: String?,

    @SerialName("code_postal")
    val zipcode: String?,

    @SerialName("pays")
    val country: String?,

    @SerialName("pays_iso")
    val countryIso: String?,

    @SerialName("publique")
    val isPublic: String,

    @SerialName("nature_protect")
    val isNatureProtect: String,

    @SerialName("contact_visible")
    val hasContactsInfoVisible: String,

    @SerialName("top_liste")
    val isOnTopOfTheList: String,

    @SerialName("site_internet")
    val website: String,

    val video: String?,

    @SerialName("tel")
    val phone: String,

    val mail: String,

    @SerialName("note_moyenne")
    val averageRating: String?,

    @SerialName("nb_commentaires")
    val reviewCount: String?,

    @SerialName("nb_visites")
    val visiteCount: String?,

    @SerialName("nb_photos")
    val photoCount: String?,

    @SerialName("validation_admin")
    val isValidatedByAdmin: String?,

    val caravaneige: String?,

    val animaux: String?,

    @SerialName("point_eau")
    val pointEau: String?,

    @SerialName("eau_noire")
    val eauNoire: String?,

    @SerialName("eau_usee")
    val eauUsee: String?,

    @SerialName("wc_public")
    val wcPublic: String?,

    val poubelle: String?,

    val douche: String?,

    val boulangerie: String?,

    val electricite: String?,

    val wifi: String?,

    val piscine: String?,

    val laverie: String?,

    val gaz: String?,

    val gpl: String?,

    @SerialName("donnees_mobile")
    val donneesMobile: String?,

    val lavage: String?,

    val visites: String?,

    val windsurf: String?,

    val vtt: String?,

    val rando: String?,

    val escalade: String?,

    @SerialName("eaux_vives")
    val eauxVives: String?,

    val peche: String?,

    @SerialName("peche_pied")
    val pechePied: String?,

    val moto: String?,

    val online_booking: Boolean? = false,

    @SerialName("point_de_vue")
    val pointDeVue: String?,

    val baignade: String?,

    @SerialName("jeux_enfants")
    val jeuxEnfants: String?,

    @SerialName("code")
    val type: String,

    @SerialName("utilisateur_creation")
    val creatorUsername: String,

    @SerialName("user_id")
    val creatorId: String,

    @SerialName("user_vehicule")
    val creatorVehicle: String,

    val photos: List<PhotoDto>? = null,

    @SerialName("comments_available")
    val isReviewsActive: String? = "1"
)
