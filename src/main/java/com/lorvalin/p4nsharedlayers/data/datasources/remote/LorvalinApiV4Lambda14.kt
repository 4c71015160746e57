/*
 * Stateless adapter: each invoke passes its MenuResponse to getTagAvailableOptionsMapper and
 * returns that value unchanged.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.MenuResponse

class LorvalinApiV4Lambda14 : (MenuResponse) -> Any? {
  override fun invoke(p1: MenuResponse): Any? = LorvalinApiV4.getTagAvailableOptionsMapper(p1)
}
