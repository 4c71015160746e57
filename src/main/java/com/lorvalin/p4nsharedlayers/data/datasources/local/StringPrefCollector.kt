/*
 * Maps each Preferences snapshot to one ResultWrapper for a plain string key, with no JSON
 * decoding. A non-empty stored string becomes Success holding that string, and a missing or empty
 * one becomes UnknownError.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector<T>(
    private val collector: FlowCollector<ResultWrapper<*, *>>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key and a stored empty string are treated alike; nothing is trimmed, so a
        // value of only spaces counts as found.
        val myValue = value[stringPreferencesKey(key)] ?: ""
        collector.emit(
            if (myValue.isEmpty()) {
                Log.d("DATASTORE", "No value found for key: $key")
                ResultWrapper.Failure.UnknownError("No data found for key: $key")
            } else {
                Log.d("DATASTORE", "Value found for key: $key with value: $myValue")
                ResultWrapper.Success(myValue)
            }
        )
    }
}
