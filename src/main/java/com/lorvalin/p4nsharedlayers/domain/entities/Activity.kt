/*
 * Activity kinds offered as filter options, each keyed by its lowercased constant name.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.FilterOptions

enum class Activity : FilterOptions {
    JEUX_ENFANTS,POINT_DE_VUE,BAIGNADE,ESCALADE,EAUX_VIVES,PECHE,PECHE_PIED,RANDO,
    VISITES,VTT,WINDSURF,MOTO;

    /**
     * PECHE_PIED yields "peche_pied"; underscores are kept.
     */
    override val code: String
        get() = name.lowercase()
}
