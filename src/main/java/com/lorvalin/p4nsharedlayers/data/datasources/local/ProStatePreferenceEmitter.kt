/*
 * Turns each DataStore preferences snapshot into an ApiResult for the ProStatePreference stored as
 * JSON under one key. ProStatePreferenceFlow calls emit once per upstream snapshot. Missing, blank
 * or empty-JSON text gives an UnknownError, and other text is decoded inside a try block. A decode
 * failure therefore becomes an UnknownError too, so the downstream collector gets one result per
 * snapshot instead of an exception from decoding.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.ProStatePreference
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

// Reads the JSON stored under the key and emits it decoded, or a failure when nothing is stored
class ProStatePreferenceEmitter(
    private val collector: FlowCollector<ApiResult<ProStatePreference>>,
    private val key: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key comes back as null and orEmpty turns it into "", and trim strips
        // whitespace. For example, stored " [] " becomes "[]" and yields the no-data failure.
        val jsonData = value[stringPreferencesKey(key)].orEmpty().trim()
        Log.e("DATASTORE", "Accessing key: $key with data: $jsonData")
        // These four forms ("", "[]", "{}" and the quoted "{}") are all treated as no stored
        // value.
        val result = when {
            jsonData.isEmpty() ||
                    jsonData == "[]" ||
                    jsonData == "{}" ||
                    jsonData == "\"{}\"" -> {
                Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                ApiResult.Failure.UnknownError("No data found for key: $key")
            }
            else -> {
                val finaljsonData = if (jsonData == "\"{}\"") {
                    Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                    "[]"
                } else {
                    jsonData

                }
                try {
                    val data = Json.decodeFromString<ProStatePreference>(finaljsonData)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $finaljsonData")

                    ApiResult.Success(data)
                } catch (e: IllegalArgumentException) {
                    Log.d("DATASTORE", "Could not decode data for key: $key")
                    ApiResult.Failure.UnknownError("Could not decode data for key: $key")
                }
            }
        }
        // Suspends until the downstream collector has consumed the result.
        collector.emit(result)
    }
}
