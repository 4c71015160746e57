package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

// Enumérateur pour les différents types d'emplacements
enum class PlaceType( var codee: String, var label: String? = null )
    : CodeHolder {
    CAMPING("C"),
    AIRE_CAMPING_CAR_PAYANTE("ACC_P"),
    AIRE_CAMPING_CAR_GRATUITE("ACC_G"),
    AIRE_CAMPING_CAR_PRIVEE("ACC_PR"),
    AIRE_PLEINE_NATURE("PN"),
    AIRE_PICNIC("APN"),
    AIRE_AUTOROUTE("AR"),
    AIRE_STATIONNEMENT_SANS_STAT("ASS"),
    EXTRAS_SERVICE("DS"),
    ENTRE_PARTICULIER("EP"),
    OFF_ROAD("OR"),
    FERME("F"),
    PARKING("P"),
    PARKING_SANS_SERVICES("PSS"),
    DAY_PARKING("PJ"),
    CUSTOM("");

    override fun getCode(): String {
        return codee;
    }

    companion object {

        // CUSTOM is never matched by code; it is the fallback for unknown codes
        fun fromCode(code: String): PlaceType {
            // The first entry with an equal code wins, so codes must stay unique. An empty input
            // still yields CUSTOM through the fallback.
            return entries.firstOrNull { it.codee == code && it != CUSTOM }
                ?: CUSTOM
        }
    }
}
