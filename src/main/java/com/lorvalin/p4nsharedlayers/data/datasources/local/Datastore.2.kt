package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class Datastore(val sharedContext: Application = SharedContextHolder.sharedContext) {

    suspend fun deleteKey(key: String) = sharedContext.deleteKey(key)

    suspend inline fun <reified T> getData(key: String) =
        KeyFlow(sharedContext.getDataStore().data.catch(KeyReadErrorHandler(key)), key)

    suspend fun getIntPref(key: String) = sharedContext.getIntPref(key)

    suspend fun getStringPref(key: String) = sharedContext.getStringPref(key)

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

    suspend inline fun <reified T> putDataIfEmpty(key: String, data: T): ApiResult<*> {
        val context = sharedContext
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

    suspend fun putIntPref(key: String, value: Int) = sharedContext.putIntPref(key, value)

    suspend fun putIntPrefIfEmpty(key: String, value: Int) = sharedContext.putIntPrefIfEmpty(key, value)

    suspend fun putStringPref(key: String, value: String) = sharedContext.putStringPref(key, value)

    suspend fun putStringPrefIfEmpty(key: String, value: String) = sharedContext.putStringPrefIfEmpty(key, value)

    companion object : KoinComponent {

        val instance: Datastore by lazy { get<Datastore>() }

        suspend fun getStringPref(key: String) = instance.getStringPref(key)
        suspend fun getIntPref(key: String) = instance.getIntPref(key)

        suspend inline fun <reified T> getData(key: String): Flow<ApiResult<*>> {
            return instance.sharedContext.getDataStore().data.catch(KeyReadErrorHandler(key)).map { prefs ->
                var value = (prefs[stringPreferencesKey(key)] ?: "").trim()
                Log.d("DATASTORE", "Accessing key: $key with data: $value")
                if (value.isEmpty() || value == "[]" || value == "{}") {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                } else {
                    // A stored JSON string literal "{}" is treated as an empty array
                    if (value == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        value = "[]"
                    }
                    val data = Json.decodeFromString<T>(value)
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
}
