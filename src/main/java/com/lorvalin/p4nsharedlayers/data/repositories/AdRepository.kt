package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.domain.repositories.MenuRepository

/** The ads of a placement and the menu's links, from the server. */
class AdRepository(private val api: PlacesApi) : MenuRepository {

    override suspend fun get(mode: String) = api.getAds(mode)

    override suspend fun getMenuLinks() = api.getMenuLinks()
}
