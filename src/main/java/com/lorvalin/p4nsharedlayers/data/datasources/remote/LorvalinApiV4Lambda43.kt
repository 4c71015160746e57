/*
 * Function value that maps a GeocodingResponse through LorvalinApiV4.toGeocoding and returns the
 * result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.GeocodingResponse

class LorvalinApiV4Lambda43 : (GeocodingResponse) -> Any? {
    override fun invoke(response: GeocodingResponse) = LorvalinApiV4.toGeocoding(response)
}
