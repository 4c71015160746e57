/*
 * Persists two kinds of search data in Android DataStore preferences: a raw last-search string
 * under "last_search" and a JSON-encoded list of address history entries under
 * "address_place_historic". The history methods take only the first emission of the DataStore
 * preference flow, with read errors replaced by empty preferences, and decode it. Deletes and
 * saves re-encode the whole list and overwrite the key through a JsonKeyEditAction edit. The
 * companion object lazily resolves one SearchStorage from Koin and forwards its static calls to
 * the private instance methods.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThenWithValue
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.JsonKeyEditAction
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.AddressPlaceHistoricPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Every member reads and writes through this Datastore, and its sharedContext supplies the
 * preferences DataStore used by the history methods.
 */
class SearchStorage(internal val datastore: Datastore) {

    private suspend fun savePlaceSearchJson(json: String) {
        // getPlaceSearchJson reads and clearLastSearch deletes this same key, and the string is
        // stored as given, with no JSON check.
        datastore.putStringPref("last_search", json)
    }

    /**
     * Because it takes only the first emission, it suspends until the preference flow emits once
     * and returns that snapshot, not later changes.
     */
    private suspend fun getPlaceSearchJson() =
            datastore.getStringPref("last_search").first()

    internal suspend fun clearLastSearch() {
        datastore.deleteKey("last_search")
    }

    /**
     * Read errors in the DataStore flow become empty preferences before reaching
     * KeyedPreferenceFlow, and only its first emission is returned.
     */
    private suspend fun getSearchesAroundPlace() =
            KeyedPreferenceFlow(
                    datastore.sharedContext.getDataStore().data.catch { emit(emptyPreferences()) },
                    "address_place_historic",
            ).first()

    private suspend fun deleteSearchAroundPlace(
            preference: AddressPlaceHistoricPreference,
    ): ApiResult<NothingResponse?> {
        // The catch wraps only the upstream DataStore flow, so a decode exception thrown inside
        // AddressHistoryFlow propagates out of first().
        val addressHistoricPreferences =
                AddressHistoryFlow(
                        datastore.sharedContext.getDataStore().data.catch { emit(emptyPreferences()) },
                        "address_place_historic",
                ).first()
        // A Failure read, such as an empty key or one holding "[]", skips the write entirely.
        if (addressHistoricPreferences is ApiResult.Success) {
            val preferences = addressHistoricPreferences.value
            if (preferences != null) {
                val mutableList = preferences.toMutableList()
                // remove drops only the first element equal to preference, and if none matches,
                // the unchanged list is still written back.
                mutableList.remove(preference)
                val sharedContext = datastore.sharedContext
                Log.d("DATASTORE", "putData: address_place_historic")
                // The outcome of the write is not used; the result of the read is returned
                try {
                    val json = Json.encodeToString<List<AddressPlaceHistoricPreference>>(mutableList)
                    Log.d("DATASTORE", "data: $json")
                    Log.d("DATASTORE", "data: $mutableList")
                    // The edit replaces the whole JSON under the key, so the list written must
                    // hold every entry that should remain.
                    sharedContext.getDataStore().edit(JsonKeyEditAction("address_place_historic", json))
                    Log.d("DATASTORE", "Done: address_place_historic")
                    ApiResult.Success(null)
                } catch (e: Exception) {
                    Log.d("DATASTORE", "error: ${e.message}")
                    ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
                }
            }
        }
        // The caller gets the read's success or failure, turned into NothingResponse on success.
        return addressHistoricPreferences.map { NothingResponse("") }
    }

    private suspend fun saveSearchAroundPlace(
            preference: AddressPlaceHistoricPreference,
    ): ApiResult<NothingResponse?> {
        // Reads the current history through KeyedPreferenceFlowCopy, keeping only its first
        // emission.
        val optionalAddressHistoricPreferencesApiResult =
                KeyedPreferenceFlowCopy(
                        datastore.sharedContext.getDataStore().data.catch { emit(emptyPreferences()) },
                        "address_place_historic",
                ).first()
        // The read result is chained into AddressHistoryWriter, which gets the new entry and this
        // storage.
        val apiResult =
                optionalAddressHistoricPreferencesApiResult.andThenWithValue(
                        AddressHistoryWriter(preference, this),
                )
        // No history could be read or updated: start a new one with this entry
        if (apiResult is ApiResult.Failure) {
            val datastore = datastore
            // The fallback writes a one-element list, overwriting whatever text was stored under
            // the key.
            val list = listOf(preference)
            val sharedContext = datastore.sharedContext
            Log.d("DATASTORE", "putData: address_place_historic")
            try {
                val json = Json.encodeToString<List<AddressPlaceHistoricPreference>>(list)
                Log.d("DATASTORE", "data: $json")
                Log.d("DATASTORE", "data: $list")
                sharedContext.getDataStore().edit(JsonKeyEditAction("address_place_historic", json))
                Log.d("DATASTORE", "Done: address_place_historic")
                ApiResult.Success(null)
            } catch (e: Exception) {
                Log.d("DATASTORE", "error: ${e.message}")
                ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
            }
        }
        // The result comes from apiResult, not from the fallback write, so a Failure that
        // triggered the fallback is still what gets mapped.
        return apiResult
                .map {
                    NothingResponse("")
                }
    }

    /** Reads the JSON list stored under [key] and decodes it into address history entries. */
    class AddressHistoryFlow(
            private val upstream: Flow<Preferences>,
            private val key: String,
    ) : Flow<ApiResult<List<AddressPlaceHistoricPreference>>> {
        override suspend fun collect(
                collector: FlowCollector<ApiResult<List<AddressPlaceHistoricPreference>>>,
        ) {
            upstream.collect { preferences ->
                var json = (preferences[stringPreferencesKey(key)] ?: "").trim()
                Log.d("DATASTORE", "Accessing key: $key with data: $json")
                val result =
                        if (json.isEmpty() || json == "[]" || json == "{}") {
                            Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                            ApiResult.Failure.UnknownError("No data found for key: $key")
                        } else {
                            // The exact text "\"{}\"", a JSON string literal, is rewritten to "[]"
                            // and decodes to Success with an empty list.
                            if (json == "\"{}\"") {
                                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                                json = "[]"
                            }
                            val value = Json.decodeFromString<List<AddressPlaceHistoricPreference>>(json)
                            Log.d("DATASTORE", "successfully access key: $key data was found : $json")
                            ApiResult.Success(value)
                        }
                // Emits one result per upstream preferences emission, so a caller using first()
                // gets exactly one.
                collector.emit(result)
            }
        }
    }

    /**
     * Being a KoinComponent lets get resolve SearchStorage from the Koin container.
     */
    companion object : KoinComponent {
        /**
         * The lazy delegate resolves on first access only, so all later static calls share that
         * one instance.
         */
        val instance: SearchStorage by lazy {
            get<SearchStorage>()
        }

        suspend fun getPlaceSearchJson(): Any? {
            return instance.getPlaceSearchJson()
        }

        suspend fun savePlaceSearchJson(json: String): Any? {
            // Returns the Unit from the private save, typed as Any?.
            return instance.savePlaceSearchJson(json)
        }

        suspend fun getSearchesAroundPlace(): Any {
            // Returns whatever KeyedPreferenceFlow emits first, typed as Any.
            return instance.getSearchesAroundPlace()
        }

        suspend fun deleteSearchAroundPlace(
            addressPlaceHistoricPreference: AddressPlaceHistoricPreference,
        ): Any? {
            return instance.deleteSearchAroundPlace(addressPlaceHistoricPreference)
        }

        suspend fun saveSearchAroundPlace(
            addressPlaceHistoricPreference: AddressPlaceHistoricPreference,
        ): Any? {
            return instance.saveSearchAroundPlace(addressPlaceHistoricPreference)
        }
    }
}
