package com.lorvalin.p4nsharedlayers.domain.managers

import android.util.Log

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.lorvalin.p4nsharedlayers.data.ApiResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class FiltersManager {

    internal class FiltersKeyFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<ApiResult<Filters>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<Filters>>) {
            upstream.collect(FiltersKeyCollector(collector, key))
        }

        private inner class FiltersKeyCollector(
            private val downstream: FlowCollector<ApiResult<Filters>>,
            private val key: String
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val pKey: Preferences.Key<String> = stringPreferencesKey(key)
                val data = (value[pKey] ?: "").trim().also {
                    Log.d("DATASTORE", "Accessing key: $key with data: $it")
                }

                val result = when {
                    data.isEmpty() || data == "[]" || data == "{}" -> {
                        Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                        ApiResult.Failure.UnknownError("No data found for key: $key")
                    }

                    else -> {
                        // A stored quoted empty object is treated as an empty array
                        val cleanData = when {
                            data == "\"{}\"" -> "[]".also {
                                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                            }
                            else -> data
                        }

                        val decoded = Json.decodeFromString(Json.serializersModule.serializer<Filters>(), cleanData)
                        Log.d("DATASTORE", "successfully access key: $key data was found : $cleanData")
                        ApiResult.Success(data = decoded)
                    }
                }
                downstream.emit(result)
            }
        }
    }
}
