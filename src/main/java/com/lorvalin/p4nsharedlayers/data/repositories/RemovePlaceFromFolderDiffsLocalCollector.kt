/*
 * Each Preferences value the upstream flow emits is read at key, trimmed and classified: blank, []
 * or {} emit a Failure naming the key, anything else is decoded as JSON into a FavoriteFolderDiff
 * list and emitted as Success.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import android.util.Log

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class RemovePlaceFromFolderDiffsLocalCollector<T>(
    private val collector: FlowCollector<ResultWrapper<List<FavoriteFolderDiff>, Nothing>>,
    private val key: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes the upstream flow emits Preferences; an absent key is treated as empty
        // text.
        val data = (value as Preferences)[stringPreferencesKey(key)]?.trim() ?: ""

        Log.d("DATASTORE", "Accessing key: $key with data: $data")

        val finalData = if (data.isEmpty() || data == "[]" || data == "{}") {
            Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
            ResultWrapper.Failure.UnknownError("No data found for key: $key")
        } else {
            // Example: stored "{}" with quotes matches here, is replaced by [] and so emits
            // Success(emptyList()).
            val cleanedData = if (data == "\"{}\"") {
                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                "[]"
            } else {
                data
            }

            val decoded: List<FavoriteFolderDiff> = Json.decodeFromString(cleanedData)
            Log.d("DATASTORE", "successfully access key: $key data was found : $cleanedData")
            ResultWrapper.Success(decoded)
        }

        collector.emit(finalData)
    }
}
