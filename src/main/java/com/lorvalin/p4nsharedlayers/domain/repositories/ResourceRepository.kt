/*
 * Declares suspend calls that load app, map and offline configuration and send an event, each
 * wrapped in a ResultWrapper with LegacyErrorMessage as the error side. The companion object
 * resolves the implementation through Koin and forwards all four calls unchanged.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.MapConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.OfflineConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

interface ResourceRepository {
    suspend fun getAppConfig(): ResultWrapper<AppConfig, LegacyErrorMessage>
    suspend fun getMapConfig(mapId: String): ResultWrapper<MapConfig, LegacyErrorMessage>
    suspend fun getOfflineConfig(): ResultWrapper<OfflineConfig, LegacyErrorMessage>
    /**
     * Event content travels as a single string alongside a type string and a version string.
     * Success carries only a NothingResponse.
     */
    suspend fun sendEvent(
        type: String,
        version: String,
        content: String,
    ): ResultWrapper<NothingResponse, LegacyErrorMessage>

    companion object : KoinComponent {
        // Resolved from Koin on every call
        fun instance(): ResourceRepository = get()
        suspend fun getAppConfig(): ResultWrapper<AppConfig, LegacyErrorMessage> = instance().getAppConfig()
        suspend fun getMapConfig(mapId: String): ResultWrapper<MapConfig, LegacyErrorMessage> = instance().getMapConfig(mapId)
        suspend fun getOfflineConfig(): ResultWrapper<OfflineConfig, LegacyErrorMessage> = instance().getOfflineConfig()
        // Forwards type, version and content by position. All three are Strings, so their order
        // must match the interface.
        suspend fun sendEvent(type: String, version: String, content: String,): ResultWrapper<NothingResponse, LegacyErrorMessage> = instance().sendEvent(type, version, content)
    }
}
