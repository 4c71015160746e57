/*
 * Stateless function object that forwards a PlaceResponse to getPlaceDataMapper and returns its
 * result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceResponse

class LorvalinApiV4Lambda20 : (PlaceResponse) -> Any? {
  override fun invoke(p1: PlaceResponse): Any? = LorvalinApiV4.getPlaceDataMapper(p1)
}
