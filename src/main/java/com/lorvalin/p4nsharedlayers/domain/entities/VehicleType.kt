/*
 * Maps vehicle types to short code strings; codes differ from names, e.g. MINI_VAN is "UL".
 */
package com.lorvalin.p4nsharedlayers.domain.entities

enum class VehicleType(val code: String) {
    VAN("V"),
    MINI_VAN("UL"),
    OVERCAB_MOTORHOME("C"),
    CLASS_A_MOTORHOME("I"),
    NOT_DEFINED("NC"),
    LARGE_VAN("GV"),
    FOUR_WHEELS("4X"),
    LOW_PROFILE_MOTORHOME("P"),
    MOTORHOME_HEAVYWEIGHT("PL"),
}
