/*
 * Maps each Preferences snapshot to one ResultWrapper for an int key: a stored value becomes
 * Success, and a missing key becomes UnknownError.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import kotlinx.coroutines.flow.FlowCollector

class IntPrefCollector<T>(
    private val collector: FlowCollector<ResultWrapper<*, *>>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // -1 marks a missing key, so a stored value of -1 is also reported as no data.
        val myInt = value[intPreferencesKey(key)] ?: -1
        collector.emit(
            if (myInt != -1) {
                ResultWrapper.Success(myInt)
            } else {
                ResultWrapper.Failure.UnknownError("No data found for key: $key")
            }
        )
    }
}
