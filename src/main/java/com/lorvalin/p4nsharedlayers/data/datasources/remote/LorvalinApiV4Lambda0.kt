/*
 * Captures a parameter string and, when invoked with two URL builders, passes all three to
 * LorvalinApiV4.constructParkingUrlBlock.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.http.URLBuilder

class LorvalinApiV4Lambda0(
    private val parameter: String,
) : (URLBuilder, URLBuilder) -> Any? {
  override fun invoke(p1: URLBuilder, p2: URLBuilder): Any? = LorvalinApiV4.constructParkingUrlBlock(parameter, p1, p2)
}
