/*
 * Maps terminal kinds to fixed short codes; unlike the filter enums, it doesn't implement
 * FilterOptions.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

enum class Terminal(val code: String) {
    HANDMADE("A"),
    AIRE_SERVICE("AS"),
    FLOTS_BLEU("FB"),
    CAMPER_SYSTEM("CS"),
    EUROS_RELAIS("ER"),
    PLATFORME("P"),
    RACLETS("RA"),
    SANISTRATION("S"),
    URBAFLUX("U"),
    OTHERS("AU");
}
