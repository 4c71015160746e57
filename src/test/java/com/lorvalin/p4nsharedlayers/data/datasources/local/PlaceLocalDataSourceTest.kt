/*
 * Exercises the local place store against a database built by the app's driver factory under
 * Robolectric. Rows are inserted directly through the generated placeQueries. They are then read
 * back through PlaceLocalDataSourceImpl by bounding box, by folder, and after a migration
 * continuation has run. JUnit builds a new instance per test, so each test gets its own driver,
 * which is closed afterwards.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import app.model.Activity2
import app.model.Place
import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaceLocalDataSourceTest {

    private val driver = DatabaseDriverFactory(RuntimeEnvironment.getApplication()).createDriver()
    private val database = AppDatabase(driver)
    private val source = PlaceLocalDataSourceImpl(database)

    @After
    fun closeDriver() = driver.close()

    /**
     * Only id, coordinates and activities vary between rows; activities is either "rando" or null,
     * and that difference is what the hiking filter below separates.
     */
    private fun insert(id: Long, latitude: Double, longitude: Double, activities: String?) =
        database.placeQueries.insertPlace(
            id, "place $id", "P", latitude, longitude, null, null, null, null, null, null, null, null,
            null, null, null, activities, null, true, false, true, null, "", "", 10, null, "", "user",
            "1", "FR", "France", "Lyon", "69000", "", "2024-01-01", "van", null, null, true, true, false, false,
        )

    /**
     * Casting to Success makes an error result fail the test. The ids are sorted because the
     * query's order isn't part of what is checked.
     */
    private fun ApiResult<List<Place>>.ids() = (this as ApiResult.Success).value.map { it.id }.sorted()

    @Test
    fun theBoundingBoxKeepsThePlacesInsideItAndNoneOutside() = runBlocking {
        insert(1, 45.5, 4.5, "rando")
        insert(2, 45.2, 4.8, null)
        insert(3, 46.5, 4.5, "rando") // north of the box
        insert(4, 45.5, 5.5, "rando") // east of the box

        // The box spans latitudes 45.0 to 46.0 and longitudes 4.0 to 5.0, so place 3 at 46.5 and
        // place 4 at 5.5 fall outside it.
        val all = source.getPlacesByBoundingBox(45.0, 4.0, 46.0, 5.0, FilterConfig())
        // Of the two places inside the box, only place 1 has "rando".
        val hiking = source.getPlacesByBoundingBox(45.0, 4.0, 46.0, 5.0, FilterConfig(activityFilter = listOf(Activity2.RANDO)))

        assertEquals(listOf("1", "2"), all.ids())
        assertEquals(listOf("1"), hiking.ids())
    }

    @Test
    fun aFolderListsThePlacesLinkedToItUntilTheyAreUnlinked() = runBlocking {
        listOf(1L, 2L, 3L).forEach { insert(it, 45.0, 4.0, null) }
        // Gives a blocking lookup, so that each insert into a folder can fetch its place inside
        // the outer runBlocking.
        val place = { id: String -> (runBlocking { source.getPlace(id) } as ApiResult.Success).value }
        source.insertPlaceInFolder(7, place("1"))
        source.insertPlaceInFolder(7, place("2"))
        source.insertPlaceInFolder(8, place("3"))

        assertEquals(listOf("1", "2"), source.getPlacesOfFolder(7).ids())
        source.removePlaceFromFolder(7, "1")
        assertEquals(listOf("2"), source.getPlacesOfFolder(7).ids())
        // Unlinking folder 7 leaves folder 8's link in place.
        source.unlinkAllPlacesInFolder(7)
        assertEquals(emptyList<String>(), source.getPlacesOfFolder(7).ids())
        assertEquals(listOf("3"), source.getPlacesOfFolder(8).ids())
    }

    @Test
    fun theMigrationInsertsThePlacesItIsGiven() = runBlocking {
        insert(1, 45.0, 4.0, null)
        val kept = (source.getPlace("1") as ApiResult.Success).value
        // Every data source here is built on the same database, so what the continuation inserts
        // can be read back through source.
        val helper = MigrationHelper(PlaceFolderLocalDataSourceImpl(database), source, ReviewLocalDataSource(database), Datastore(RuntimeEnvironment.getApplication()))
        // A copy of place 1 with a new id and title, so reading id 2 can only succeed through the
        // migration.
        InsertPlacesContinuation(listOf(kept.copy(id = "2", title = "migrated")), helper).invoke()

        assertEquals("migrated", (source.getPlace("2") as ApiResult.Success).value.title)
    }
}
