/*
 * Implements ResourceRepository by handing every call straight to the PlacesApi given at
 * construction, with no caching, local fallback or transformation of the results; sendEvent passes
 * its three strings on to the api's warning call.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository

class ConfigRepositoryImpl: ResourceRepository  {
    private val api: PlacesApi
    constructor(
        api: PlacesApi
    ) {
        this.api = api
    }

    override suspend fun getAppConfig() = api.getAppConfig()

    override suspend fun getMapConfig(mapId: String) = api.getMapConfig(mapId)

    override suspend fun getOfflineConfig() = api.getOfflineConfig()

    override suspend fun sendEvent(fields: String, summary : String, serviceType: String) {
        return api.warning(fields, summary, serviceType)
    }
}
