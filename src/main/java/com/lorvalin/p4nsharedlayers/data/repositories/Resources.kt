/*
 * Implements ResourceRepository by passing each call unchanged to the remote DomainDatasource.
 * Every success value and LegacyErrorMessage failure comes straight from that datasource, and
 * nothing is cached or altered here.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.datasources.remote.DomainDatasource
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig

class Resources(
    private val api: DomainDatasource,
) : ResourceRepository {
    override suspend fun getAppConfig(): ResultWrapper<AppConfig, LegacyErrorMessage> {
        return api.getAppConfig()
    }

    /**
     * A null mapId is handed on as null, and no default map is chosen at this level.
     */
    override suspend fun getMapConfig(mapId: String?): ResultWrapper<MapConfig, LegacyErrorMessage> {
        return api.getMapConfig(mapId)
    }

    override suspend fun getOfflineConfig(): ResultWrapper<OfflineConfig, LegacyErrorMessage> {
        return api.getOfflineConfig()
    }

    /**
     * sendEvent is backed by the datasource's warning call, with type, version and content passed
     * in the same order and nulls included.
     */
    override suspend fun sendEvent(type: String?, version: String?, content: String?): ResultWrapper<NothingResponse, LegacyErrorMessage> = api.warning(
        type,
        version,
        content,
    )
}
