/*
 * Stateless function object that passes a FavoriteFolderResponse to createUserFavoriteFolderMapper
 * and returns the mapper's result unchanged.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.FavoriteFolderResponse

class LorvalinApiV4Lambda32 : (FavoriteFolderResponse) -> Any? {
  override fun invoke(p1: FavoriteFolderResponse): Any? = LorvalinApiV4.createUserFavoriteFolderMapper(p1)
}
