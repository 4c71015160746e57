/*
 * Stateless function object that forwards each PlaceCustomResponse to getParkingPlacesMapper and
 * returns whatever it yields.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceCustomResponse

class LorvalinApiV4Lambda10 : (PlaceCustomResponse) -> Any? {
  override fun invoke(p1: PlaceCustomResponse): Any? = LorvalinApiV4.getParkingPlacesMapper(p1)
}
