/*
 * Turns each Preferences snapshot into exactly one ResultWrapper by reading the JSON string stored
 * under key and decoding it with the serializer looked up for type. Values that are blank or hold
 * an empty array or object become UnknownError before any decoding. A failed decode is caught,
 * logged and emitted as UnknownError instead of being thrown to the collecting coroutine.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KType

class KeyedResultCollector<T>(
    private val collector: FlowCollector<ResultWrapper<*, *>>,
    private val key: String,
    // Type of the stored value, used to pick its serializer
    private val type: KType
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as empty, and trim makes a whitespace-only value count as empty too.
        var jsonString: String = (value[stringPreferencesKey(key)] ?: "").trim()
        Log.d("DATASTORE", "Accessing key: $key with data: $jsonString")
        collector.emit(
            if (jsonString.isEmpty() || jsonString == "[]" || jsonString == "{}") {
                Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                ResultWrapper.Failure.UnknownError("No data found for key: $key")
            } else {
                // A JSON string holding {} is rewritten to [] before decoding; that then decodes
                // only when type is a list-like type.
                if (jsonString == "\"{}\"") {
                    Log.d(
                        "DATASTORE",
                        "Found empty JSON string for key: $key, resetting to empty array"
                    )
                    jsonString = "[]"
                }
                // Unchecked cast: T is not checked against type here.
                @Suppress("UNCHECKED_CAST")
                val serializer = Json.serializersModule.serializer(type) as KSerializer<T>
                val deserialized = try {
                    Json.decodeFromString(
                        serializer,
                        jsonString
                    )
                } catch (e: IllegalArgumentException) {
                    Log.d("DATASTORE", "error: ${e.message}")
                    // Emitted directly, then return skips the outer emit, so each snapshot still
                    // yields one value.
                    collector.emit(ResultWrapper.Failure.UnknownError(e.message ?: "Error reading preferences"))
                    return
                }
                Log.d("DATASTORE", "successfully access key: $key data was found : $jsonString")
                ResultWrapper.Success(deserialized)
            }
        )
    }
}
