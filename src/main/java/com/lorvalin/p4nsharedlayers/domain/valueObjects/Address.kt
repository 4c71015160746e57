/*
 * Address parts, each nullable; this is a plain class, so equality is by reference.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

class Address(
    val countryIso: String?,
    val country: String?,
    val city: String?,
    val postalCode: String?,
    val street: String?,
)
