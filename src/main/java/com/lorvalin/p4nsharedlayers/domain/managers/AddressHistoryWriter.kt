/*
 * Adds the held address preference to a stored history when the given list has no equal entry,
 * encoding the whole extended list to JSON and writing it through the shared context's DataStore
 * under "address_place_historic"; any exception from encoding or writing becomes a failure result
 * instead of being thrown.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import android.util.Log
import androidx.datastore.preferences.core.edit
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.JsonKeyEditAction
import com.lorvalin.p4nsharedlayers.data.datasources.local.dataStore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.AddressPlaceHistoricPreference
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Appends the given preference to the stored address history, unless the history already contains it.
 */
class AddressHistoryWriter(
    private val addressPlaceHistoricPreference: AddressPlaceHistoricPreference,
    private val searchStorage: SearchStorage
) : suspend (List<AddressPlaceHistoricPreference>) -> ApiResult<*> {

    override suspend fun invoke(currentHistory: List<AddressPlaceHistoricPreference>): ApiResult<*> {
        // contains compares by equals; an equal entry skips the write and returns the input list
        // unchanged as success data.
        return if (!currentHistory.contains(addressPlaceHistoricPreference)) {
            val mutableList =  currentHistory.toMutableList()
            mutableList.add(addressPlaceHistoricPreference)
            val sharedContext = searchStorage.datastore.sharedContext
            Log.d("DATASTORE", "putData: address_place_historic")
            try {

                // The full list is encoded, so the stored value replaces the old history: two
                // stored entries plus the new one write a three-element array.
                val jsonString = Json.encodeToString<List<AddressPlaceHistoricPreference>>(mutableList)

                Log.d("DATASTORE", "data: " + jsonString)
                Log.d("DATASTORE", "data: " + mutableList)

                sharedContext.dataStore.edit(JsonKeyEditAction("address_place_historic", jsonString))
                Log.d("DATASTORE", "Done: " + "address_place_historic")

                // A completed write reports null data, unlike the duplicate branch, so callers can
                // tell the two apart.
                ApiResult.Success(null)
            } catch (exception: Exception) {
                Log.d("DATASTORE", "error: " + exception.message)
                ApiResult.Failure.UnknownError(
                    exception.message ?: "Error writing preferences"
                )
            }
        } else {
            ApiResult.Success(currentHistory)
        }
    }
}
