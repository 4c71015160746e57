/*
 * Two more filter options, each coded by its lowercased name, ALL_YEAR giving "all_year".
 */
package app.model

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

enum class OtherFilterOption : CodeHolder {
    ALL_YEAR, BOOKING;

    override fun getCode(): String = name.lowercase()
}
