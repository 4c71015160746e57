package com.lorvalin.p4nsharedlayers.data.repositories

import android.util.Log

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThen
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff

import dao.PlaceDao
import dao.PlaceFolderDao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class FavoriteFolderRepositoryImpl(
    private val local: PlaceFolderDao,
    private val placeLocalDao: PlaceDao
) {

    // Maps each stored preferences snapshot to the folder diffs saved under [key]
    class KeyedDiffFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(KeyedDiffCollector(collector, key))
    }

    class KeyedDiffCollector(
        private val collector: FlowCollector<Any>,
        private val key: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val json = value[stringPreferencesKey(key)] ?: ""
            var cleanedPayload = json.trim()
            Log.d("DATASTORE", "Accessing key: $key with data: $cleanedPayload")

            val result = when {
                cleanedPayload.isBlank() || cleanedPayload == "[]" || cleanedPayload == "{}" -> {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                }
                else -> {
                    if (cleanedPayload == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        // Reset to empty array
                        cleanedPayload = "[]"
                    }
                    val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(cleanedPayload)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedPayload")
                    ApiResult.Success(decoded)
                }
            }
            collector.emit(result)
        }
    }

    // Maps each stored preferences snapshot to the folder diffs saved under [key]
    class DiffFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(DiffCollector(collector, key))
    }

    class DiffCollector(
        private val collector: FlowCollector<Any>,
        private val key: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val json = value[stringPreferencesKey(key)] ?: ""
            var cleanedPayload = json.trim()
            Log.d("DATASTORE", "Accessing key: $key with data: $cleanedPayload")

            val result = when {
                cleanedPayload.isBlank() || cleanedPayload == "[]" || cleanedPayload == "{}" -> {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                }
                else -> {
                    if (cleanedPayload == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        // Reset to empty array
                        cleanedPayload = "[]"
                    }
                    val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(cleanedPayload)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedPayload")
                    ApiResult.Success(decoded)
                }
            }
            collector.emit(result)
        }
    }

    // Maps each stored preferences snapshot to the folder diffs saved under [key]
    class ListDiffFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) =
            upstream.collect(ListDiffCollector(collector, key))
    }

    class ListDiffCollector(
        private val collector: FlowCollector<Any>,
        private val key: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val json = value[stringPreferencesKey(key)] ?: ""
            var cleanedPayload = json.trim()
            Log.d("DATASTORE", "Accessing key: $key with data: $cleanedPayload")

            val result = when {
                cleanedPayload.isBlank() || cleanedPayload == "[]" || cleanedPayload == "{}" -> {
                    Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                    ApiResult.Failure.UnknownError("No data found for key: $key")
                }
                else -> {
                    if (cleanedPayload == "\"{}\"") {
                        Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                        // Reset to empty array
                        cleanedPayload = "[]"
                    }
                    val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(cleanedPayload)
                    Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedPayload")
                    ApiResult.Success(decoded)
                }
            }
            collector.emit(result)
        }
    }

    // Clears the places saved in folders, then the folders themselves
    inner class ClearFoldersAsync {
        suspend operator fun invoke(scope: CoroutineScope) =
            scope.async {
                placeLocalDao.clearAllPlacesSavedInFolders().andThen {
                    local.clearPlaceFolders()
                }
            }.await()
    }
}
