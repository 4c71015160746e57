/*
 * Turns each Preferences snapshot into a result for one string key. It reads the stored JSON text
 * and treats blank or empty-collection text as a failure. Otherwise it decodes a list of
 * FavoriteFolderDiff and passes the wrapped result to the downstream collector, emitting exactly
 * one result per snapshot received.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

internal class DataStoreKeyCollector(
    private val collector: FlowCollector<ResultWrapper<List<FavoriteFolderDiff>>>,
    private val key: String
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        var favorites = (value[stringPreferencesKey(key)] ?: "").trim()
        Log.d("DATASTORE", "Accessing key: $key with data: $favorites")
        // Blank text, "[]" and "{}" all count as no data, so an empty favorites list comes out as
        // Failure.UnknownError rather than as Success with an empty list.
        val result: ResultWrapper<List<FavoriteFolderDiff>> = if (favorites.isEmpty() || favorites == "[]" || favorites == "{}") {
            Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
            ResultWrapper.Failure.UnknownError("No data found for key: $key")
        } else {
            // A JSON string whose content is {} (with the quotes stored) is rewritten to "[]", so
            // it decodes to an empty list and yields Success with no items.
            if (favorites == "\"{}\"") {
                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                favorites = "[]"
            }
            // decodeFromString throws on malformed JSON; nothing here catches it, so the exception
            // leaves emit and reaches whoever is collecting the flow.
            val decoded = Json.decodeFromString<List<FavoriteFolderDiff>>(favorites)
            Log.d("DATASTORE", "successfully access key: $key data was found : $favorites")
            ResultWrapper.Success(decoded)
        }

        collector.emit(result)
    }

}
