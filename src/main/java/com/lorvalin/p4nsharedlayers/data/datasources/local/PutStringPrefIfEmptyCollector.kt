/*
 * Forwards, for every Preferences snapshot, the String stored under one key to a downstream
 * collector.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class PutStringPrefIfEmptyCollector(
    private val collector: FlowCollector<String?>,
    private val key: String,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val data = value[stringPreferencesKey(key)]

        // Emits null when unset, so consumers must handle a missing value.
        collector.emit(data)
    }
}
