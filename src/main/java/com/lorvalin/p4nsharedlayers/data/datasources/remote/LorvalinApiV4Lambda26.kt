/*
 * Carries no fields; each call maps an AddPlaceResponse through LorvalinApiV4.addPlaceMapper and
 * returns the value.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.AddPlaceResponse

class LorvalinApiV4Lambda26 : (AddPlaceResponse) -> Any? {
  override fun invoke(p1: AddPlaceResponse): Any? = LorvalinApiV4.addPlaceMapper(p1)
}
