/*
 * Calls the shared layer's repositories and use cases directly to check the stub server's favorite
 * folders, ads, menu links, configurations, events and logs. Each call runs blocking through the
 * base class's ok or refused helper. The helper must get back either a success, whose value is
 * compared, or a failure, whose message is compared.
 */
package lorvalin.stub

import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.GetMenuLinksUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform

class FolderAndConfigServerTest : StubServerTest() {

    /**
     * A getter, so the repository is fetched from its companion on each access rather than held
     * from construction.
     */
    private val folders get() = FavoriteFolderRepository.Companion.instance()

    @Test
    fun foldersAreCreatedFilledRenamedAndDeleted() {
        // The folder calls below run as this user; logIn sends the password's hash, as the login
        // screen does.
        logIn("paul", "paul-pass")
        // Every account has its default folder first (id "0", the app's "selection")
        val (default, folder) = ok { folders.add("Tarn", "star") }!!
        // The default folder comes first in add's result and the new folder second, so
        // destructuring relies on that order.
        assertEquals(listOf("0", "selection", "Tarn", "star"), listOf(default.id, default.name, folder.name, folder.icon))
        val rivages = ok { PlaceRepository.Companion.instance().get("201") }!!
        // Adding or removing a place returns the folders with the changed one last, so last()
        // reads its place ids.
        assertEquals(listOf("201"), ok { folders.addPlaceToFolder(rivages, folder.id) }!!.last().placeIds)
        assertEquals(emptyList<String>(), ok { folders.removePlaceFromFolder(rivages, folder.id) }!!.last().placeIds)
        // sync takes a JSON object keyed by folder id, each entry naming a place to add and a
        // place to remove. An unknown place or an unknown folder each gives a failure with the
        // message compared.
        assertEquals("Unknown place 999", refused { folders.sync("""{"${folder.id}":{"placeIdToAdd":"999","placeIdToRemove":""}}""") })
        assertEquals("Unknown folder 1", refused { folders.sync("""{"1":{"placeIdToAdd":"102","placeIdToRemove":""}}""") })
        assertEquals("Causses", ok { folders.update("Causses", "star", folder.id) }!!.last().name)
        // After the delete only the default folder remains.
        assertEquals(listOf("0"), ok { folders.delete("Causses", "star", folder.id) }!!.map { it.id })
    }

    @Test
    fun adsOfAModeAndMenuLinks() {
        // single() requires exactly one ad for this mode. Its image URL is built on the server's
        // base URL, which differs per test because each test starts its own server.
        val ad = ok { GetAdsUseCase.execute("bandeau") }!!.single()
        assertEquals("${server.baseUrl}/images/ad-1.png", ad.imageUrl.toString())
        // A mode without ads gives an empty list as a success, not a failure.
        assertEquals(0, ok { GetAdsUseCase.execute("carte") }!!.size)
        assertEquals(listOf("Aide", "Cartes hors ligne"), ok { GetMenuLinksUseCase.execute() }!!.map { it.title })
    }

    @Test
    fun configsEventsAndLogsKept() {
        val resources = ResourceRepository.Companion.instance()
        // Matching on toString checks that a value is present without depending on the shape of
        // the config classes.
        assertTrue(ok { resources.getAppConfig() }.toString().contains("BR"))
        assertTrue(ok { resources.getMapConfig("millau") }.toString().contains("${server.baseUrl}/maps/millau.zip"))
        assertTrue(refused { resources.getMapConfig("paris") }.contains("Unknown map"))
        assertTrue(ok { resources.getOfflineConfig() }.toString().contains("Annecy"))
        // sendEvent's result is not checked; the server's recorded warnings are what prove the
        // event arrived.
        runBlocking { resources.sendEvent("pin", "B68", "no icon") }
        assertEquals("pin", server.warnings.single()["type"])
        // This call goes straight through the PlacesApi bound in Koin rather than through a
        // repository.
        ok { KoinPlatform.getKoin().get<PlacesApi>().log("boom", "B68", "at Main") }
        assertEquals("boom", server.logs.single()["message"])
    }
}
