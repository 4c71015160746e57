/*
 * Turns each DataStore Preferences snapshot into the nullable Int stored under the given key and
 * passes it on.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceMapper(
    private val collector: FlowCollector<Int?>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is passed on as null.
        collector.emit(value[intPreferencesKey(key)])
    }
}
