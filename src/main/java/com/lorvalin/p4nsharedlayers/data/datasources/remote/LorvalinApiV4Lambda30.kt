/*
 * Stateless wrapper that maps each PlaceResponse through getNearestPlaceMapper and returns its
 * result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.PlaceResponse

class LorvalinApiV4Lambda30 : (PlaceResponse) -> Any? {
  override fun invoke(p1: PlaceResponse): Any? = LorvalinApiV4.getNearestPlaceMapper(p1)
}
