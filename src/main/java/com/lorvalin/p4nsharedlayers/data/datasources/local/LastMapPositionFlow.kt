/*
 * Exposes one DataStore key as a cold flow of decoded LastMapPositionPreference results.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the decoded value stored under the key
class LastMapPositionFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<ApiResult<LastMapPositionPreference>> {

    override suspend fun collect(collector: FlowCollector<ApiResult<LastMapPositionPreference>>) {
        // Each collect call collects the source anew and routes every snapshot through a fresh
        // emitter bound to this caller's collector.
        source.collect(LastMapPositionEmitter(collector, key))
    }
}
