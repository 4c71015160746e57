/*
 * Turns a flow of DataStore Preferences into a flow of ApiResult-wrapped address histories read
 * from one string key. Each collect on KeyedPreferenceFlowCopy subscribes to the upstream with a
 * fresh KeyedPreferenceFlowCopyCollector, whose emit decodes the key's value from every
 * Preferences snapshot and passes exactly one result on to the downstream collector.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.AddressPlaceHistoricPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class KeyedPreferenceFlowCopyCollector(
    private val collector: FlowCollector<ApiResult<List<AddressPlaceHistoricPreference>>>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {

        // Surrounding whitespace is trimmed and an absent key yields "", so both compare cleanly
        // against the literals below.
        val jsonString = value[stringPreferencesKey(key)]?.trim().orEmpty()

        Log.d("DATASTORE", "Accessing key: " + key + " with data: "+ jsonString)
        val result = when {
            // Blank, "[]" and "{}" all count as no data and give a failure naming the key, so a
            // stored empty history is never reported as Success.
            jsonString.isEmpty() || jsonString == "[]" || jsonString == "{}" -> {
                Log.d("DATASTORE", "Tried to access key: " + key + " but no data was found for this key")
                ApiResult.Failure.UnknownError("No data found for key: $key")
            }
            // Only the quoted literal "{}" lands here and is decoded as an empty list, giving
            // Success with zero entries.
            jsonString == "\"{}\"" -> {
                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                val response = Json.decodeFromString<List<AddressPlaceHistoricPreference>>("[]")
                Log.d("DATASTORE", "successfully access key: " + key + " data was found : " + "[]")
                ApiResult.Success(response)
            }
            else -> {
                // Any other text must be a JSON array of entries; malformed input throws out of
                // emit uncaught.
                val response = Json.decodeFromString<List<AddressPlaceHistoricPreference>>(jsonString)
                Log.d("DATASTORE", "successfully access key: " + key + " data was found : "+ jsonString)
                ApiResult.Success(response)
            }
        }
        collector.emit(result)
    }
}

class KeyedPreferenceFlowCopy(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<ApiResult<List<AddressPlaceHistoricPreference>>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<List<AddressPlaceHistoricPreference>>>) {
        upstream.collect(
            KeyedPreferenceFlowCopyCollector(
                collector,
                key
            )
        )
    }
}
