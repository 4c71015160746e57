package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class Datastore {

    class KeyFlow<T>(private val upstream: Flow<Preferences>, private val key: String): Flow<ApiResult<T>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<T>>) {
            upstream.collect(KeyCollector(collector, key))
        }

        class KeyCollector<T>(private val downstream: FlowCollector<ApiResult<T>>, private val key: String): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    run {
                        val stringKey = stringPreferencesKey(key)
                        val savedData = value[stringKey] ?: ""
                        Log.d("DATASTORE", "Accessing key: $key with data: ${savedData.trim()}")
                        if (savedData.trim().isBlank() || savedData.trim() == "[]" || savedData.trim() == "{}") {
                            Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                            ApiResult.Failure.UnknownError("No data found for key: $key")
                        }
                        else {
                            val safeSavedData = savedData.trim().let { data ->
                                if (data == "\"{}\"") {
                                    Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                                    "[]"
                                } else {
                                    data
                                }
                            }
                            val recovered: T = Json.decodeFromString(Json.serializersModule.serializer<T>(), safeSavedData)
                            Log.d("DATASTORE", "successfully access key: $key data was found : $safeSavedData")
                            ApiResult.Success(recovered)
                        }
                    }
                )
            }
        }
    }
}
