/*
 * Drives the favourite folder repository against a real database driver, its place and folder
 * local data sources and the Datastore. The remote API points at port 9 on the local host, where
 * the second test expects no server to answer. Each test restarts Koin with a network-state
 * provider built on an unstarted MainActivity. It then makes folder changes and reads both the
 * diff list stored under favorite_folder_diff and the folder the repository returns. The tear-down
 * stops Koin, closes the driver and clears the preferences store, so the next test starts with no
 * pending diff.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.preferences.core.edit
import app.model.FavoriteFolder
import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.DatabaseDriverFactory
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.PlaceFolderLocalDataSourceImpl
import com.lorvalin.p4nsharedlayers.data.datasources.local.PlaceLocalDataSourceImpl
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteFolderRepositoryImplTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One driver per test instance; tearDown closes it, so the database and both data sources are
     * unusable once a test ends.
     */
    private val driver = DatabaseDriverFactory(app).createDriver()
    private val database = AppDatabase(driver)
    private val places = PlaceLocalDataSourceImpl(database)
    private val folders = PlaceFolderLocalDataSourceImpl(database)
    private val datastore = Datastore(app)

    @After
    fun tearDown() = runBlocking<Unit> {
        stopKoin()
        driver.close()
        app.getDataStore().edit { it.clear() }
    }

    /**
     * Inserts a place row with fixed values and then reads it back through the place data source,
     * so the repository gets the Place exactly as the local store holds it. A read that is not a
     * Success makes the cast throw and fails the test.
     */
    private fun place(id: Long): Place {
        database.placeQueries.insertPlace(
            id, "place $id", "P", 45.0, 4.0, null, null, null, null, null, null, null, null,
            null, null, null, null, null, true, false, true, null, "", "", 10, null, "", "user",
            "1", "FR", "France", "Lyon", "69000", "", "2024-01-01", "van", null, null, true, true, false, false,
        )
        // place is not a suspend function, so it blocks on the read with its own runBlocking, even
        // when called from a test body already inside runBlocking.
        return (runBlocking { places.getPlace(id.toString()) } as ApiResult.Success).value
    }

    @Test
    fun offlineChangesToAFolderAreKeptAsItsDiffAndPatchedLocally() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get() // not started: the network state's context
        // A null active network info makes the connectivity manager report no network, so the
        // provider built on this activity reads offline.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Stops any running context first, since startKoin fails when one is already started, for
        // instance by another test class.
        stopKoin()
        startKoin { modules(module { single<NetworkStateProvider> { NetworkAvailabilityChecker(activity) } }) }
        val repository = FavoriteFolderRepositoryImpl(RemoteApiImpl(HttpClient(), "http://127.0.0.1:9", "V4.1"), folders, places, datastore)
        // The folder starts holding place 2, so the removal below has something to remove.
        folders.insertPlaceFolder(FavoriteFolder("7", "Summer", null, 50, listOf("2")))

        repository.addPlaceToFolder(place(1), "7")
        repository.addPlaceToFolder(place(3), "7")
        // Worked list: [2], then +1 gives [2, 1], +3 gives [2, 1, 3], and −2 gives [1, 3], which
        // is what the returned folder must hold.
        val folder = repository.removePlaceFromFolder(place(2), "7")

        // Both additions and the removal must be merged into a single diff entry for folder 7, not
        // kept as three entries.
        val diff = datastore.getData<List<FavoriteFolderDiff>>("favorite_folder_diff", null).first()
        assertEquals(
            ApiResult.Success(listOf(FavoriteFolderDiff("7", listOf("1", "3"), listOf("2")))),
            diff,
        )
        assertEquals(listOf("1", "3"), (folder as ApiResult.Success).value.single().placeIds)
    }

    @Test
    fun aChangeThatCannotReachTheServerIsKeptAsItsDiff() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get() // the network is up, the server can't be reached
        stopKoin()
        // Unlike the offline test, the network info is left as the shadow sets it and a
        // UrlContextProvider is also registered.
        startKoin { modules(module {
            single<NetworkStateProvider> { NetworkAvailabilityChecker(activity) }
            single<UrlContextProvider> { object : UrlContextProvider { override fun get() = UrlContext(userName = "marie", platform = "android", appVersion = "1") } }
        }) }
        val repository = FavoriteFolderRepositoryImpl(RemoteApiImpl(HttpClient(), "http://127.0.0.1:9", "V4.1"), folders, places, datastore)
        folders.insertPlaceFolder(FavoriteFolder("7", "Summer", null, 50, emptyList()))

        // The server call fails and comes back as NetworkError, but the change must still be kept
        // as a diff with one addition and no removal.
        assertTrue(repository.addPlaceToFolder(place(1), "7") is ApiResult.Failure.NetworkError)
        assertEquals(
            ApiResult.Success(listOf(FavoriteFolderDiff("7", listOf("1"), emptyList()))),
            datastore.getData<List<FavoriteFolderDiff>>("favorite_folder_diff", null).first(),
        )
    }
}
