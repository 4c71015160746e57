/*
 * A cold Flow adapter: each collect call collects the Preferences upstream through a new
 * SynchronizeCollector for the key, so downstream gets one ResultWrapper per upstream emission.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import androidx.datastore.preferences.core.Preferences

import com.lorvalin.p4nsharedlayers.data.ResultWrapper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SynchronizeFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<ResultWrapper<out Any, out Any>> {
    override suspend fun collect(collector: FlowCollector<ResultWrapper<out Any, out Any>>) {
        upstream.collect(SynchronizeCollector(collector, key))
    }
}
