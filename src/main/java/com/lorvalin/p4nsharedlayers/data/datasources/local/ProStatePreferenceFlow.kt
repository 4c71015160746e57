/*
 * Exposes one DataStore key as a cold flow of decoded ProStatePreference results.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.ProStatePreference
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the decoded value stored under the key
class ProStatePreferenceFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<ApiResult<ProStatePreference>> {

    override suspend fun collect(collector: FlowCollector<ApiResult<ProStatePreference>>) {
        // Each collect call subscribes to the source again and routes snapshots through a new
        // emitter bound to the caller.
        source.collect(ProStatePreferenceEmitter(collector, key))
    }
}
