/*
 * Holds no state; each invocation passes a PhotosResponse to getPlacePhotosMapper and returns the
 * result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.PhotosResponse

class LorvalinApiV4Lambda37 : (PhotosResponse) -> Any? {
  override fun invoke(p1: PhotosResponse): Any? = LorvalinApiV4.getPlacePhotosMapper(p1)
}
