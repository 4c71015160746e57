/*
 * Forwards, for every Preferences snapshot, the Int stored under one key to a downstream
 * collector, or null when the key is unset.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class PutIntPrefIfEmptyCollector(
    private val collector: FlowCollector<Int?>,
    private val key: String,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Keys compare by name, so a new key per emission finds the stored value.
        val data = value[intPreferencesKey(key)]

        collector.emit(data)
    }
}
