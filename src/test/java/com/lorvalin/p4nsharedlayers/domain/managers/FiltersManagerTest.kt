/*
 * Exercises FiltersManager's companion calls while a FiltersManager on this test's Datastore is
 * registered in Koin. A second test also checks a separate manager that reads back what
 * saveFilters stored. Koin is stopped and the preferences store is cleared after each test, so
 * neither the checked filters nor the saved data carry over.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import androidx.datastore.preferences.core.edit
import app.model.Activity2
import app.model.RatingFilter
import app.model.Service2
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FiltersManagerTest {

    private val datastore = Datastore(RuntimeEnvironment.getApplication())

    @Before
    fun startKoinWithTheManager() {
        // The registered manager shares this test's Datastore, so saveFilters writes to the same
        // store that the restored manager reads.
        startKoin { modules(module { single { FiltersManager(datastore) } }) }
    }

    @After
    fun stopKoinAndClearTheStore() = runBlocking<Unit> {
        stopKoin()
        datastore.sharedContext.getDataStore().edit { it.clear() }
    }

    @Test
    fun checkedFiltersAreCountedAndMakeTheFilterConfig() {
        FiltersManager.check(PlaceType.CAMPING)
        FiltersManager.check(Service2.WIFI)
        FiltersManager.check(RatingFilter.FOUR)
        // Setting rating THREE after checking FOUR must replace it: FOUR reads as unselected and
        // THREE appears in the config.
        FiltersManager.setRating(RatingFilter.THREE)
        FiltersManager.setHeightLimit(3.2)
        // Unchecking WIFI must remove it from the count and from the config's lists, so only three
        // active filters are left.
        FiltersManager.unCheck(Service2.WIFI)

        assertTrue(FiltersManager.isSelected(PlaceType.CAMPING))
        assertFalse(FiltersManager.isSelected(Service2.WIFI))
        assertFalse(FiltersManager.isSelected(RatingFilter.FOUR))
        // the type, the rating and the height limit
        assertEquals(3, FiltersManager.getActiveFilterCount())
        // The config lists the place types first, then four empty lists, then the rating and the
        // height limit, in that order.
        assertEquals(
            FilterConfig(listOf(PlaceType.CAMPING), emptyList(), emptyList(), emptyList(), emptyList(), RatingFilter.THREE, 3.2),
            FiltersManager.getFilterConfig(),
        )
    }

    @Test
    fun savedFiltersComeBackInANewManager() = runBlocking {
        FiltersManager.check(Activity2.VTT)
        FiltersManager.setHeightLimit(2.5)
        FiltersManager.saveFilters()

        // A fresh manager on the same Datastore gets the saved filters through setFiltersOnHeap;
        // the count of 2 is the VTT activity plus the height limit.
        val restored = FiltersManager(datastore)
        restored.setFiltersOnHeap()

        assertTrue(restored.isSelected(Activity2.VTT))
        assertEquals(2, restored.getActiveFilterCount())
    }
}
