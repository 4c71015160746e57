package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import kotlin.reflect.KType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/*
 * DataStore flow adapters: typed reads of Int, String and JSON-encoded values,
 * raw string reads, and the edit action that writes a JSON string.
 */

private const val TAG = "DATASTORE"

/**
 * Flow that maps DataStore preferences to the decoded JSON value stored under [key].
 * [type] describes the type the JSON string is decoded into.
 */
class JsonKeyFlow<T : Any>(
    private val source: Flow<Preferences>,
    private val key: String,
    private val type: KType
) : Flow<ApiResult<T>>
{
    override suspend fun collect(collector: FlowCollector<ApiResult<T>>) {
        source.collect(JsonKeyFlowCollector(collector, key, type))
    }
}

/**
 * Cold-flow adapter that emits the raw (unparsed) string value stored under [key].
 * Useful for checksum tracking where the raw JSON string is needed without deserialization.
 */
class RawKeyFlow(
    private val source: Flow<Preferences>,
    private val key: String
) : Flow<Any?>
{
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(RawKeyFlowCollector(collector, key))
    }
}

/**
 * Collector that reads the raw string value from the preferences and forwards it
 * (or null if absent) to the downstream collector.
 */
class RawKeyFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val key: String
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        // Forwards null when the key is absent, and emits again on every Preferences update, even
        // if this key did not change.
        collector.emit(value[stringPreferencesKey(key)])
    }
}

/*
 * Edit action that writes a pre-serialized JSON string to a string DataStore key.
 */
class JsonKeyEditAction(
private val key: String,
private val jsonString: String
) : suspend (MutablePreferences) -> Unit
{
    /**
     * Stores the JSON string under the string-based key.
     *
     * @param prefs Mutable preferences to write the JSON string to
     */
    override suspend fun invoke(
        prefs : MutablePreferences
    )
    {
        // Logged before the write, so the map shows the previous value under key.
        Log.d(TAG, "Editing: ${prefs.asMap()}")
        // Replaces any earlier value; jsonString is stored as given, without parsing.
        prefs[stringPreferencesKey(key)] = jsonString
    }
}

class StringKeyFlowCollector(
    private val collector: FlowCollector<ApiResult<String>>,
    private val key: String,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences){
        // A missing key and a stored empty string both give the failure branch.
        val rawValData = value[stringPreferencesKey(key)] as? String ?: ""
        if(rawValData.isEmpty()){
            Log.d(TAG, "No value found for key: $key")
            collector.emit(ApiResult.Failure.UnknownError("No data found for key: $key"))
        }else{
            Log.d(TAG, "Value found for key: $key with value: $rawValData")
            collector.emit(ApiResult.Success(rawValData))
        }
    }
}
class IntKeyFlowCollector(
    private val collector: FlowCollector<ApiResult<Int>>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // -1 marks a missing value
        val rawValData = value[intPreferencesKey(key)] ?: -1
        if(rawValData != -1){
            collector.emit(ApiResult.Success(rawValData))
        }else{
            collector.emit(ApiResult.Failure.UnknownError("No data found for key: $key"))
        }
    }
}

/*
 * FlowCollector that deserializes a JSON string from DataStore into a typed result.
 * An empty string, "[]" or "{}" gives an UnknownError failure; a stored "\"{}\"" is
 * decoded as an empty array.
 */
class JsonKeyFlowCollector<T : Any>(
    private val collector: FlowCollector<ApiResult<T>>,
    private val key: String,
    private val type: KType,
) : FlowCollector<Preferences> {
    /**
     * Deserialization if it exist, empty json array if not
     *
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        // Trimmed first, so surrounding whitespace neither hides an empty value nor reaches the
        // decoder.
        val rawValData = (value[stringPreferencesKey(key)] as? String ?: "").trim()
        Log.d(TAG, "Accessing key: $key with data: $rawValData")

        // Whitespace-only, "[]" and "{}" count as no data, so an empty list or object never
        // reaches the decoder and emits a failure instead of Success.
        val result: ApiResult<T> = if (rawValData == "" || rawValData == "[]" || rawValData == "{}") {
            Log.d(TAG, "Tried to access key: $key but no data was found for this key")
            ApiResult.Failure.UnknownError("No data found for key: $key")
        } else {
            // A quoted "{}" is a JSON string literal; it is swapped for "[]", so decoding succeeds
            // only when T accepts an empty JSON array.
            val dataToDeserialize = if (rawValData == "\"{}\"") {
                Log.d(TAG, "Found empty JSON string for key: $key, resetting to empty array")
                "[]"
            } else {
                rawValData
            }

            // The cast is unchecked; type must describe T, or the mismatch appears only where the
            // value is used.
            val serializer = Json.Default.serializersModule.serializer(type) as KSerializer<T>
            val deserialized = try {
                Json.Default.decodeFromString(serializer, dataToDeserialize)
            } catch (e: IllegalArgumentException) {
                Log.d(TAG, "error: ${e.message}")
                collector.emit(ApiResult.Failure.UnknownError(e.message ?: "Error reading preferences"))
                // Return here so each Preferences emission yields exactly one result downstream.
                return
            }
            Log.d(TAG, "successfully access key: $key data was found : $dataToDeserialize")
            ApiResult.Success(deserialized)
        }
        collector.emit(result)
    }
}

/*
 * Error handler for DataStore key-value flows. Logs the failure with the key name;
 * the failure result is built but not emitted, so the error is swallowed.
 */
class KeyReadErrorHandler(
private val key: String
) : suspend (FlowCollector<*>, Throwable) -> Unit
{
    /**
     * Called by kotlinx.coroutines when the upstream flow throws.
     *
     * @param collector The FlowCollector of the failed flow
     * @param e The throwable from the upstream flow
     */
    override suspend fun invoke(
        collector : FlowCollector<*>,
        e: Throwable
    )
    {
        Log.d(TAG, "Tried to access key: $key but failed with error: ${e.message}")
        ApiResult.Failure.UnknownError(e.message ?: "Error reading preferences")
    }
}
