package lorvalin.stub

import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The stub server started for each test, and the app's API client pointed at it with the user's context. */
abstract class StubServerTest {
    protected val server = StubServer().start()
    private var context = UrlContext(platform = "android", appLanguageIso = "en", appVersion = "test")
    protected lateinit var api: PlacesApi

    @Before
    fun startClient() {
        startKoin { modules(module { single<UrlContextProvider> { object : UrlContextProvider { override fun get() = context } } }) }
        // The client as SharedKoinModules' apiDependency builds it
        val client = HttpClient {
            install(ContentNegotiation) { json(Json { isLenient = true; ignoreUnknownKeys = true }, contentType = ContentType.Any) }
        }
        api = RemoteApiImpl(client, server.baseUrl, "V4.1")
    }

    @After
    fun stopAll() {
        stopKoin()
        server.stop()
    }

    protected fun logIn(username: String, password: String) {
        context = context.copy(userName = username, userPassword = password)
    }

    protected fun <T> ok(call: suspend PlacesApi.() -> ApiResult<T>): T {
        val result = runBlocking { api.call() }
        assertTrue("$result", result is ApiResult.Success)
        return (result as ApiResult.Success).value
    }

    /** The message of a refused call. */
    protected fun refused(call: suspend PlacesApi.() -> ApiResult<*>): String {
        val result = runBlocking { api.call() }
        assertTrue("$result", result is ApiResult.Failure)
        return (result as ApiResult.Failure).message()
    }
}
