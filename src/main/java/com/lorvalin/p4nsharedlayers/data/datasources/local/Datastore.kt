/*
 * Stores values in a Preferences DataStore as JSON strings under string keys, and reads them back
 * as flows of ApiResult. Writes encode with kotlinx.serialization. On read, each Preferences
 * emission becomes one Success or Failure for the requested key, and blank, "[]" and "{}" values
 * are reported as missing. Instance methods use the Application passed in or taken from
 * SharedContextHolder, while the companion resolves one Datastore through Koin and forwards to it.
 * Write errors are returned as UnknownError rather than thrown.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The Application comes from SharedContextHolder at construction time unless one is passed in.
 */
class Datastore(val sharedContext: Application = SharedContextHolder.getSharedContext()) {

    /**
     * Forwards to the two-argument overload with this instance's Application; the Int, String and
     * delete helpers below follow the same pattern.
     */
    suspend fun deleteKey(key: String) = deleteKey(sharedContext, key)

    /**
     * Returns a cold KeyFlow. typeOf<T>() keeps the full generic type, such as List<Foo>, so the
     * collector can look up a serializer at runtime even though T is erased there.
     */
    suspend inline fun <reified T> getData(key: String) =
        KeyFlow<T>(sharedContext.getDataStore().data.catch(KeyReadErrorHandler(key)), key, typeOf<T>())

    suspend fun getIntPref(key: String) = getIntPref(sharedContext, key)

    suspend fun getStringPref(key: String) = getStringPref(sharedContext, key)

    /**
     * Replaces the key's stored string with the JSON for data. Any exception, including one from
     * encoding a type with no serializer, is caught and returned as UnknownError, with a fallback
     * message when it has none.
     */
    suspend inline fun <reified T> putData(key: String, data: T): ApiResult<*> {
        val context = sharedContext
        Log.d("DATASTORE", "putData: $key")
        try {
            val jsonOutput = Json.encodeToString(data)
            Log.d("DATASTORE", "data: $jsonOutput")
            Log.d("DATASTORE", "data: $data")
            context.getDataStore().edit(JsonKeyEditAction(key, jsonOutput))
            Log.d("DATASTORE", "Done: $key")
            return ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: ${e.message}")
            return ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
        }
    }

    /**
     * Writes only when RawKeyFlow's first value is null. Any non-null value blocks the write and
     * still yields Success, even one that getData would report as missing, such as "[]".
     */
    suspend inline fun <reified T> putDataIfEmpty(key: String, data: T): ApiResult<*> {
        val context = sharedContext
        Log.d("DATASTORE", "putDataIfEmpty: $key")
        try {
            // firstOrNull also gives null when the flow ends without emitting, which is handled
            // like an absent key.
            val existing = RawKeyFlow(context.getDataStore().data, key).firstOrNull() as String?
            if (existing == null) {
                val jsonOutput = Json.encodeToString(data)
                Log.d("DATASTORE", "data: $jsonOutput")
                context.getDataStore().edit(SetJsonStringEditor(key, jsonOutput))
                Log.d("DATASTORE", "Key had no data insertion done: $key")
            } else {
                Log.d("DATASTORE", "Key already has data insertion aborted: $key")
            }
            return ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: ${e.message}")
            return ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
        }
    }

    suspend fun putIntPref(key: String, value: Int) = putIntPref(sharedContext, key, value)

    suspend fun putIntPrefIfEmpty(key: String, value: Int) = putIntPrefIfEmpty(sharedContext, key, value)

    suspend fun putStringPref(key: String, value: String) = putStringPref(sharedContext, key, value)

    suspend fun putStringPrefIfEmpty(key: String, value: String) = putStringPrefIfEmpty(sharedContext, key, value)

    /**
     * Alias of getData(key); getObjectPref below is another, and both return the same kind of
     * KeyFlow.
     */
    suspend inline fun <reified T> getFlow(key: String) = getData<T>(key)

    suspend inline fun <reified T> getObjectPref(key: String) = getData<T>(key)

    // The trailing null of the decompiled callers is the continuation slot: the same read as getData(key)
    suspend inline fun <reified T> getData(key: String, @Suppress("UNUSED_PARAMETER") completion: Nothing?) = getData<T>(key)

    /**
     * The cast only changes the static type: putData returns Success(null) or a Failure, and
     * erasure means the cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend inline fun <reified T> setData(key: String, data: T) = putData(key, data) as ApiResult<Nothing?>

    /**
     * Static entry points: every call forwards to the Koin-resolved instance or uses its
     * sharedContext.
     */
    companion object : KoinComponent {

        // Resolved from Koin on first access and cached afterwards, so Koin needs a Datastore
        // definition before any companion method runs.
        val instance: Datastore by lazy { get<Datastore>() }

        suspend fun getStringPref(key: String) = instance.getStringPref(key)
        suspend fun getIntPref(key: String) = instance.getIntPref(key)

        // Unlike the instance getData, this maps the preference stream directly and decodes with
        // the reified T, so it yields Flow<ApiResult<*>> rather than a typed KeyFlow; the empty
        // and decode rules match KeyCollector.
        suspend inline fun <reified T> getData(key: String): Flow<ApiResult<*>> {
            return instance.sharedContext.getDataStore().data.catch(KeyReadErrorHandler(key)).map { prefs ->
                var value = (prefs[stringPreferencesKey(key)] ?: "").trim()
                Log.d("DATASTORE", "Accessing key: $key with data: $value")
                // After trimming, a stored empty list "[]" counts as no data and reads back as a
                // Failure, not as an empty Success.
                if (value.isEmpty() || value == "[]" || value == "{}") {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                } else {
                    // A stored JSON string literal "{}" is treated as an empty array
                    if (value == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        value = "[]"
                    }
                    // Only IllegalArgumentException, which includes kotlinx
                    // SerializationException, becomes a Failure. return@map ends just this
                    // emission; other exceptions propagate to the collector.
                    val data = try {
                        Json.decodeFromString<T>(value)
                    } catch (e: IllegalArgumentException) {
                        Log.d("DATASTORE", "error: ${e.message}")
                        return@map ApiResult.Failure.UnknownError(e.message ?: "Error reading preferences")
                    }
                    Log.d("DATASTORE", "successfully access key: $key data was found : $value")
                    ApiResult.Success(data)
                }
            }
        }

        suspend fun putIntPref(key: String, value: Int) = instance.putIntPref(key, value)
        suspend fun putIntPrefIfEmpty(key: String, value: Int) = instance.putIntPrefIfEmpty(key, value)

        suspend fun putStringPref(key: String, value: String) = instance.putStringPref(key, value)
        suspend fun putStringPrefIfEmpty(key: String, value: String) = instance.putStringPrefIfEmpty(key, value)

        suspend fun deleteKey(key: String) = instance.deleteKey(key)

        // Same steps as the instance putData, on the Koin instance's context.
        suspend inline fun <reified T> putData(key: String, data: T): ApiResult<*> {
            val context = instance.sharedContext
            Log.d("DATASTORE", "putData: $key")
            try {
                val jsonOutput = Json.encodeToString(data)
                Log.d("DATASTORE", "data: $jsonOutput")
                Log.d("DATASTORE", "data: $data")
                context.getDataStore().edit(JsonKeyEditAction(key, jsonOutput))
                Log.d("DATASTORE", "Done: $key")
                return ApiResult.Success(null)
            } catch (e: Exception) {
                Log.d("DATASTORE", "error: ${e.message}")
                return ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
            }
        }

        // Same steps as the instance putDataIfEmpty, on the Koin instance's context.
        suspend inline fun <reified T> putDataIfEmpty(key: String, data: T): ApiResult<*> {
            val context = instance.sharedContext
            Log.d("DATASTORE", "putDataIfEmpty: $key")
            try {
                val existing = RawKeyFlow(context.getDataStore().data, key).firstOrNull() as String?
                if (existing == null) {
                    val jsonOutput = Json.encodeToString(data)
                    Log.d("DATASTORE", "data: $jsonOutput")
                    context.getDataStore().edit(SetJsonStringEditor(key, jsonOutput))
                    Log.d("DATASTORE", "Key had no data insertion done: $key")
                } else {
                    Log.d("DATASTORE", "Key already has data insertion aborted: $key")
                }
                return ApiResult.Success(null)
            } catch (e: Exception) {
                Log.d("DATASTORE", "error: ${e.message}")
                return ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
            }
        }
    }

    /**
     * Each collect subscribes to upstream anew and wraps the collector, so nothing is read until
     * collection starts, and each upstream Preferences emission yields exactly one ApiResult.
     */
    class KeyFlow<T>(private val upstream: Flow<Preferences>, private val key: String, private val type: KType): Flow<ApiResult<T>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<T>>) {
            upstream.collect(KeyCollector(collector, key, type))
        }

        class KeyCollector<T>(private val downstream: FlowCollector<ApiResult<T>>, private val key: String, private val type: KType): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    run {
                        val stringKey = stringPreferencesKey(key)
                        val savedData = value[stringKey] ?: ""
                        Log.d("DATASTORE", "Accessing key: $key with data: ${savedData.trim()}")
                        // Example: a stored "  []  " trims to "[]" and is reported as missing,
                        // while the quoted string "\"{}\"" passes this check.
                        if (savedData.trim().isBlank() || savedData.trim() == "[]" || savedData.trim() == "{}") {
                            Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                            ApiResult.Failure.UnknownError("No data found for key: $key")
                        }
                        else {
                            // "\"{}\"" is rewritten to "[]" and decoded as T, so for a list type
                            // it becomes a Success with an empty list, whereas a stored "[]" was a
                            // Failure above.
                            val safeSavedData = savedData.trim().let { data ->
                                if (data == "\"{}\"") {
                                    Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                                    "[]"
                                } else {
                                    data
                                }
                            }
                            @Suppress("UNCHECKED_CAST")
                            val recovered: T = try {
                                // The serializer is looked up from the KType at each emission. A
                                // type with no serializer throws SerializationException here,
                                // which the catch handles because it extends
                                // IllegalArgumentException.
                                Json.decodeFromString(Json.serializersModule.serializer(type) as KSerializer<T>, safeSavedData)
                            } catch (e: IllegalArgumentException) {
                                Log.d("DATASTORE", "error: ${e.message}")
                                // return@run leaves only the run block, so this Failure is still
                                // emitted downstream.
                                return@run ApiResult.Failure.UnknownError(e.message ?: "Error reading preferences")
                            }
                            Log.d("DATASTORE", "successfully access key: $key data was found : $safeSavedData")
                            ApiResult.Success(recovered)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Each flow and edit in this class obtains its DataStore through this extension, which returns the
 * Application's dataStore property.
 */
fun Application.getDataStore(): DataStore<Preferences> = dataStore
