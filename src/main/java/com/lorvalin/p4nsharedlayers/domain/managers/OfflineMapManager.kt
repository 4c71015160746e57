/*
 * Reads offline-map settings from the Datastore, with each inner loader taking only the first
 * value its preference flow emits, so a call returns one snapshot and does not follow later
 * updates. Being inner classes, the loaders share the manager's datastore.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference
import com.lorvalin.p4nsharedlayers.data.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class OfflineMapManager(private val datastore: Datastore) {
    // Offline mode is stored as an int preference; 1 means enabled.
    inner class OfflineModeLoader : suspend (CoroutineScope) -> ApiResult<Boolean?> {
        /**
         * Any stored int other than 1, such as 0, becomes false.
         */
        override suspend fun invoke(scope: CoroutineScope): ApiResult<Boolean?> =
            datastore.getIntPref("offline_mode").first()
                .map { it == 1 }
    }

    /**
     * Reads the same "offline_map_preferences" object as MapNamesLoader but keeps only its mapId.
     */
    inner class MapIdsLoader : suspend (CoroutineScope) -> ApiResult<String?> {
        override suspend fun invoke(scope: CoroutineScope): ApiResult<String?> =
            datastore.getObjectPref<OfflineMapPreference>("offline_map_preferences")
                .first()
                .map { it.mapId }
    }

    inner class MapNamesLoader : suspend (CoroutineScope) -> ApiResult<String?> {
        override suspend fun invoke(scope: CoroutineScope): ApiResult<String?> {
            return datastore.getObjectPref<OfflineMapPreference>("offline_map_preferences")
                .first().map { it.mapName }
        }
    }

    /**
     * Its invoke has an empty body, so a call completes at once without suspending.
     */
    class NoOpSuspendLambda : suspend () -> Unit {
        override suspend fun invoke() {}
    }
}
