package database

import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.datasources.local.DatabaseDriverFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaceQueriesTest {

    private val driver = DatabaseDriverFactory(RuntimeEnvironment.getApplication()).createDriver()
    private val database = AppDatabase(driver)

    @After
    fun closeDriver() = driver.close()

    private fun insert(id: Long, latitude: Double, longitude: Double, activities: String?) =
        database.placeQueries.insertPlace(
            id, "place $id", "P", latitude, longitude, null, null, null, null, null, null, null, null,
            null, null, null, activities, null, true, false, true, null, "", "", 10, null, "", "user",
            "1", "FR", "France", "Lyon", "69000", "", "2024-01-01", "van", null, null, true, true, false, false,
        )

    @Test
    fun theBoundingBoxKeepsThePlacesInsideItAndNoneOutside() {
        insert(1, 45.5, 4.5, "PN")
        insert(2, 45.2, 4.8, null)
        insert(3, 46.5, 4.5, "PN") // north of the box
        insert(4, 45.5, 5.5, "PN") // east of the box
        val queries = database.placeQueries

        val all = queries.getPlacesByBbox(45.0, 46.0, 4.0, 5.0, null, null, null, null, null).executeAsList()
        val withActivity = queries.getPlacesByBbox(45.0, 46.0, 4.0, 5.0, null, "PN", null, null, null).executeAsList()

        assertEquals(listOf(1L, 2L), all.map { it.id }.sorted())
        assertEquals(listOf(1L), withActivity.map { it.id })
    }

    @Test
    fun aFolderListsThePlacesLinkedToItUntilTheyAreUnlinked() {
        listOf(1L, 2L, 3L).forEach { insert(it, 45.0, 4.0, null) }
        database.placeFolderQueries.insertPlaceFolder(7, "Trip", null, 200, null)
        listOf(1L, 2L).forEach { database.folderHasPlaceQueries.linkPlaceToFolder(7, it) }
        database.folderHasPlaceQueries.linkPlaceToFolder(8, 3)
        val placesOfFolder = { database.placeQueries.getPlacesOfFolder(7).executeAsList().map { it.id }.sorted() }

        assertEquals(listOf(1L, 2L), placesOfFolder())
        database.folderHasPlaceQueries.unLinkPlaceToFolder(7, 1)
        assertEquals(listOf(2L), placesOfFolder())
        database.folderHasPlaceQueries.unLinkAllPlacesOfFolder(7)
        assertEquals(emptyList<Long>(), placesOfFolder())
    }
}
