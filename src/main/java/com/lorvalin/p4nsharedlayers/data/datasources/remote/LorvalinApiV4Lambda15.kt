/*
 * Carries no fields; calling it sends the OfflineConfigResponse to getOfflineConfigMapper and
 * returns the mapper's result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.OfflineConfigResponse

class LorvalinApiV4Lambda15 : (OfflineConfigResponse) -> Any? {
  override fun invoke(p1: OfflineConfigResponse): Any? = LorvalinApiV4.getOfflineConfigMapper(p1)
}
