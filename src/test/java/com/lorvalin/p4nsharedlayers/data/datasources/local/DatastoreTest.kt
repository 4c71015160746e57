/*
 * Checks the key-value store against the Robolectric application context. Values written by each
 * put method must come back as the first emission of the matching flow, wrapped in
 * ApiResult.Success. A deleted key must read as a failure, and a put-if-empty call must leave an
 * existing value alone. After each test the underlying preferences store is cleared, so no test
 * sees another's keys.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSettingsPreference
import com.lorvalin.p4nsharedlayers.domain.managers.MetricSystem
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatastoreTest {

    private val datastore = Datastore(RuntimeEnvironment.getApplication())

    @After
    fun clearTheStore() = runBlocking<Unit> {
        // Clears through sharedContext's store rather than through the Datastore methods, so every
        // key a test wrote is dropped, whatever type it was put with.
        datastore.sharedContext.getDataStore().edit { it.clear() }
    }

    @Test
    fun valuesPutAreReadBackAndADeletedKeyHasNoData() = runBlocking {
        val settings = UserSettingsPreference(defaultFolderId = 7, metricSystem = MetricSystem.IMPERIAL, mainLanguage = "de")

        datastore.putStringPref("last_search", "[{\"id\":\"12\"}]")
        datastore.putIntPref("offline_mode", 1)
        datastore.putData("user_settings", settings)

        assertEquals(ApiResult.Success("[{\"id\":\"12\"}]"), datastore.getStringPref("last_search").first())
        assertEquals(ApiResult.Success(1), datastore.getIntPref("offline_mode").first())
        // The object stored with putData must come back equal through getFlow, so both the
        // serialised form and the key are round-tripped.
        assertEquals(ApiResult.Success(settings), datastore.getFlow<UserSettingsPreference>("user_settings").first())

        datastore.deleteKey("user_settings")
        // After deleteKey, getData must yield ApiResult.Failure.UnknownError, not a Success
        // carrying null.
        assertTrue(datastore.getData<UserSettingsPreference>("user_settings").first() is ApiResult.Failure.UnknownError)
    }

    @Test
    fun putIfEmptyKeepsTheStoredValue() = runBlocking {
        datastore.putStringPref("itinerary_list", "first")
        // The key already holds "first", which is not empty, so this call must leave it unchanged.
        datastore.putStringPrefIfEmpty("itinerary_list", "second")

        assertEquals(ApiResult.Success("first"), datastore.getStringPref("itinerary_list").first())
    }
}
