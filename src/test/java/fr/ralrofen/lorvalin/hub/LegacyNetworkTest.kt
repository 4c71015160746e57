/*
 * Starts a JDK HTTP server on a free local port that answers one legacy path by echoing the raw
 * query as JSON, and points the shared layer's ApiEnvironment at it through Koin. The tests build
 * legacy URLs with P4N_URLContext and call through NetworkManager. One path is served and the
 * other is not, so both the success result and the failure result are seen.
 */
package fr.ralrofen.lorvalin.hub

import com.lorvalin.p4nsharedlayers.common.ApiEnvironment
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext
import com.sun.net.httpserver.HttpServer
import fr.ralrofen.lorvalin.datamodel.DType
import fr.ralrofen.lorvalin.services.tools.NetworkManager
import fr.ralrofen.lorvalin.services.tools.P4N_URLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import java.net.InetSocketAddress

/** The legacy calls reach the server of the shared layer's setting, with the app's call context. */
class LegacyNetworkTest {

    private lateinit var server: HttpServer
    private lateinit var domain: String

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is why domain is read from the bound
        // address only after start.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/services/V4.1/getPartenaireReduc.php") { exchange ->
            val body = "{\"query\":\"${exchange.requestURI.rawQuery}\"}".toByteArray()
            // The length sent must equal the body's byte count, because the body is written with
            // that fixed length.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        domain = "http://127.0.0.1:${server.address.port}"
        // Reuses a running Koin context if another test left one, or else starts an empty one, so
        // loadModules always has a context to load into.
        val koin = GlobalContext.getOrNull() ?: startKoin { }.koin
        koin.loadModules(listOf(module { single<ApiEnvironment> { ApiEnvironment.Custom(domain) } }))
    }

    @After
    fun stopServer() {
        // Koin stays started; the next test's startServer loads ApiEnvironment again with that
        // test's port.
        server.stop(0)
    }

    @Test
    fun legacyPathsAreBuiltOnTheSettingAndCarryTheCallContext() {
        val path = "/getLieuxAroundMe.php?latitude=45.9"
        // Worked: the path is appended to the domain and the services/V4.1 prefix, giving domain +
        // /services/V4.1/getLieuxAroundMe.php?latitude=45.9.
        assertEquals("$domain/services/V4.1$path", P4N_URLContext(null, path, DType.SD_PUB).url)

        GlobalContext.get().loadModules(listOf(module {
            single<UrlContextProvider> { object : UrlContextProvider { override fun get() = UrlContext(userName = "marie", platform = "android", appVersion = "1") } }
        }))
        val url = P4N_URLContext(null, "/getPartenaireReduc.php?").url
        // Once a UrlContextProvider is loaded, the call context must follow the path's '?' and
        // begin with context_user. The url is passed as the message so it is printed on failure.
        assertTrue(url, url.startsWith("$domain/services/V4.1/getPartenaireReduc.php?context_user=marie&"))
    }

    @Test
    fun aCallGivesTheServersTextAndAFailedCallAnErrorResult() {
        val answer = NetworkManager.getNetworkManager().DownloadText(P4N_URLContext(null, "/getPartenaireReduc.php?a=1"))
        assertTrue(answer.isSuccess)
        // The echoed query starts with a=1, proving the path's own parameters reached the server
        // first.
        assertTrue((answer.value as String).startsWith("{\"query\":\"a=1"))

        // No context is registered for this path, so the JDK server answers 404 and the result is
        // not a success. DownloadJson must give an empty string for the same failed call.
        val missing = NetworkManager.getNetworkManager().DownloadText(P4N_URLContext(null, "/getLieuxNew.php?"))
        assertFalse(missing.isSuccess)
        assertEquals("", NetworkManager.getNetworkManager().DownloadJson(P4N_URLContext(null, "/getLieuxNew.php?")))
    }
}
