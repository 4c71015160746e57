/*
 * Holds the single ALL_YEAR filter option.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.FilterOptions

enum class Filter : FilterOptions {
    ALL_YEAR;

    /**
     * ALL_YEAR yields the code "all_year".
     */
    override val code: String
        get() = name.lowercase()
}
