/*
 * Stateless wrapper that passes each MapConfigDto to getMapConfigMapper and returns its result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.MapConfigDto

class LorvalinApiV4Lambda17 : (MapConfigDto) -> Any? {
  override fun invoke(p1: MapConfigDto): Any? = LorvalinApiV4.getMapConfigMapper(p1)
}
