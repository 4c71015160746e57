/*
 * Exposes one DataStore key as a cold flow of decoded MapPreferences results.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapPreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the decoded value stored under the key
class MapPreferencesFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<ApiResult<MapPreferences>> {

    override suspend fun collect(collector: FlowCollector<ApiResult<MapPreferences>>) {
        // Every collect call subscribes to the source again and wraps the caller's collector in a
        // new emitter for the key.
        source.collect(MapPreferencesEmitter(collector, key))
    }
}
