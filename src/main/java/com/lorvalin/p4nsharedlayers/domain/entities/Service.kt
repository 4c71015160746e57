/*
 * Place services usable as filter options, each coded by its lowercased constant name.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.FilterOptions

enum class Service : FilterOptions {
    ELECTRICITE,POINT_EAU,EAU_NOIRE,EAU_USEE,POUBELLE,BOULANGERIE,WC_PUBLIC,DOUCHE,
    WIFI,CARAVANEIGE,ANIMAUX,PISCINE,LAVERIE,GPL,GAZ,DONNEES_MOBILE,LAVAGE;

    /**
     * WC_PUBLIC yields "wc_public".
     */
    override val code: String
        get() = name.lowercase()
}
