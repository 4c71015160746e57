/*
 * Wraps LorvalinApiV4.toFavoriteFolder as a function value, passing each FavoriteFolderResponse
 * through and returning the result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.FavoriteFolderResponse

class LorvalinApiV4Lambda39 : (FavoriteFolderResponse) -> Any? {
    override fun invoke(response: FavoriteFolderResponse) = LorvalinApiV4.toFavoriteFolder(response)
}
