/*
 * Runs safeGet against a mock client whose engine answers every request with one fixed JSON body
 * and status, whatever the URL. A 2xx answer with status ok decodes into Success, and one with
 * status warning is a Success carrying the message as its comment. Status error, or any other
 * status text, inside a 2xx answer becomes a Failure carrying the server's words. A non-2xx answer
 * is a Failure with its code, and an exception thrown in the engine is a NetworkError.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.dto.responses.TokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The API client's rule for the legacy server's answers, and the failures' messages. */
class ApiResponseRuleTest {

    /**
     * JSON is decoded leniently with unknown keys ignored, and for any content type, so the legacy
     * fields such as status do not break decoding.
     */
    private fun client(status: HttpStatusCode = HttpStatusCode.OK, body: String) = HttpClient(MockEngine {
        respond(body, status, headersOf(HttpHeaders.ContentType, "application/json"))
    }) {
        install(ContentNegotiation) {
            json(Json { isLenient = true; ignoreUnknownKeys = true }, contentType = ContentType.Any)
        }
    }

    /**
     * The URL only shapes the request; the mock engine answers the same way whatever it is.
     */
    private fun get(client: HttpClient) = runBlocking {
        safeGet<TokenResponse, LegacyErrorMessage>(client) { url("http://server/services/V4.1/getToken.php") }
    }

    @Test
    fun aSuccessfulAnswerIsDecodedAndAWarningIsKeptAsComment() {
        val plain = get(client(body = """{"status":"ok","token":"abc"}"""))
        // The status field is dropped and only the token reaches the response object.
        assertEquals(ApiResult.Success(TokenResponse("abc")), plain)

        val warned = runBlocking {
            safeGet<NothingResponse, LegacyErrorMessage>(client(body = """{"status":"warning","message":"check your mail"}""")) {
                url("http://server/services/V4.1/resetPassword.php")
            }
        }
        assertTrue(warned is ApiResult.Success)
        assertEquals("check your mail", (warned as ApiResult.Success).comment)
    }

    @Test
    fun anErrorInsideA2xxAnswerIsAFailureWithTheServersMessage() {
        val withMessage = get(client(body = """{"status":"error","message":"Wrong password"}"""))
        assertEquals("Wrong password", FailureMessageMapper.message(withMessage as ApiResult.Failure))

        // A status that is neither ok, warning nor error becomes the error's message, with the
        // title Error and the HTTP code 200.
        val statusOnly = get(client(body = """{"status":"Do not find this user"}"""))
        assertEquals(
            ApiResult.Failure.HttpError(200, LegacyErrorMessage("Error", "Do not find this user")),
            statusOnly,
        )
    }

    @Test
    fun httpAndNetworkErrorsAreFailures() {
        val notFound = get(client(HttpStatusCode.NotFound, """{"status":"error","message":"unknown"}"""))
        // The answer's 404 stays as the failure's code, whatever its body says.
        assertEquals(404, (notFound as ApiResult.Failure).code())

        // An engine that throws IOException stands for an unreachable server.
        val offline = get(HttpClient(MockEngine { throw IOException("unreachable") }))
        assertTrue(offline is ApiResult.Failure.NetworkError)
    }
}
