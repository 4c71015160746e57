/*
 * Maps each Preferences snapshot to one ResultWrapper for downstream: it reads the string under
 * the key, emits a Failure for empty content, and otherwise decodes the string as a JSON list of
 * FavoriteFolderDiff and emits it as a Success.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import android.util.Log

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

public class SynchronizeCollector(
    private val downstream: FlowCollector<ResultWrapper<out Any, out Any>>,
    private val key: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes an empty string, and trimming makes whitespace-only values count
        // as empty.
        var preferences = (value[stringPreferencesKey(key)] ?: "").trim()

        Log.d("DATASTORE", "Accessing key: $key with data: $preferences")

        val wrapper = if (preferences.isEmpty() || preferences == "[]" || preferences == "{}") {
            Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
            ResultWrapper.Failure.UnknownError("No data found for key: $key")
        } else {
            // A stored JSON string literal "{}" is rewritten to "[]", so it yields a Success
            // holding an empty list.
            if (preferences == "\"{}\"") {
                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                preferences = "[]"
            }
            val serializer = Json.serializersModule.serializer<List<FavoriteFolderDiff>>()

            // Malformed JSON throws here and propagates out of emit, so no Failure is emitted for
            // it.
            val ddd = Json.decodeFromString(serializer, preferences)

            Log.d("DATASTORE", "successfully access key: $key data was found : $preferences")
            ResultWrapper.Success(ddd)
        }

        downstream.emit(wrapper)
    }
}
