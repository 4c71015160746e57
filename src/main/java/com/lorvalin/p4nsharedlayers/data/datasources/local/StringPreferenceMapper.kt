/*
 * Turns each DataStore Preferences snapshot into the nullable String stored under the given key
 * and forwards it to the wrapped collector.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceMapper(
    private val collector: FlowCollector<String?>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key arrives as null.
        collector.emit(value[stringPreferencesKey(key)])
    }
}
