/*
 * Function value that maps a PlaceInfoResponse through LorvalinApiV4.toPlaceInfo and returns the
 * result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceInfoResponse

class LorvalinApiV4Lambda59 : (PlaceInfoResponse) -> Any? {
    override fun invoke(response: PlaceInfoResponse) = LorvalinApiV4.toPlaceInfo(response)
}
