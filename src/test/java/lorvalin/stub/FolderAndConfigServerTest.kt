package lorvalin.stub

import com.lorvalin.p4nsharedlayers.data.dto.MapConfigDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FolderAndConfigServerTest : StubServerTest() {

    @Test
    fun foldersAreCreatedSynchronizedRenamedAndDeleted() {
        logIn("paul", "paul-pass")
        val folder = ok { createFavoriteFolder("Tarn", "star") }!!.single()
        assertEquals(listOf("Tarn", "star"), listOf(folder.name, folder.icon))
        val diff = { add: String, remove: String -> """{"${folder.id}":{"placeIdToAdd":"$add","placeIdToRemove":"$remove"}}""" }
        assertEquals(listOf("201", "202"), ok { synchronizeFavoriteFolders(diff("201,202", "")) }!!.single().placeIds)
        assertEquals(listOf("202"), ok { synchronizeFavoriteFolders(diff("", "201")) }!!.single().placeIds)
        assertEquals("Unknown place 999", refused { synchronizeFavoriteFolders(diff("999", "")) })
        assertEquals("Unknown folder 1", refused { synchronizeFavoriteFolders("""{"1":{"placeIdToAdd":"102"}}""") })
        assertEquals("Causses", ok { updateFavoriteFolder(folder.id, "Causses", "star") }!!.single().name)
        assertEquals(emptyList<Any>(), ok { deleteFavoriteFolder(folder.id, "Causses", "star") })
    }

    @Test
    fun adsOfAModeMenuAndConfigs() {
        val ad = ok { getAds("bandeau") }!!.single()
        assertEquals("${server.baseUrl}/images/ad-1.png", ad.imageUrl.toString())
        assertEquals(0, ok { getAds("carte") }!!.size)
        assertEquals(listOf("Aide", "Cartes hors ligne"), ok { getMenuLinks() }!!.map { it.title })
        assertEquals("3", ok { getPrivacy() }!!.version)
        assertTrue(ok { getAppConfig() }.toString().contains("BR"))
        assertTrue(ok { getMapConfig("millau") }.toString().contains("${server.baseUrl}/maps/millau.mbtiles"))
        assertTrue(ok { getOfflineConfig() }.toString().contains("Annecy"))
        assertTrue(refused { getMapConfig("paris") }.contains("Unknown map"))
    }

    @Test
    fun geocodingSearchesTownsAndPlaceNames() {
        assertEquals(listOf("Sévrier", "Aire de Sévrier"), ok { geocoding("sevrier") }!!.map { it.name })
    }

    @Test
    fun warningsAndLogsAreKept() {
        runBlockingWarning()
        ok { log("boom", "B68", "at Main") }
        assertEquals("pin", server.warnings.single()["type"])
        assertEquals("boom", server.logs.single()["message"])
    }

    private fun runBlockingWarning() = kotlinx.coroutines.runBlocking { api.warning("pin", "B68", "no icon") }
}
