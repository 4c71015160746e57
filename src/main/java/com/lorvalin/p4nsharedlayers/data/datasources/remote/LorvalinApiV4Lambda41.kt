/*
 * Function value that forwards a PlaceResponse to LorvalinApiV4.toPlace and returns whatever that
 * yields as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceResponse

class LorvalinApiV4Lambda41 : (PlaceResponse) -> Any? {
    override fun invoke(response: PlaceResponse) = LorvalinApiV4.toPlace(response)
}
