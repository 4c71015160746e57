/*
 * A named coordinate pair, with data-class value equality over all three fields.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

data class Localisation(val latitude: Double, val longitude: Double, val name: String)
