/*
 * Exposes a Preferences flow as a flow of one key's string value.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PutDataIfEmptyFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collection starts a fresh collection of the source flow, wrapping the caller's
        // collector.
        flow.collect(PutDataIfEmptyCollector(collector, key))
    }
}
