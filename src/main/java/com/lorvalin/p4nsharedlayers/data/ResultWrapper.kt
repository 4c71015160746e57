/*
 * Models an operation's outcome as Success with a value or as one of five Failure kinds, and
 * supplies helpers to build, chain, transform, log and time such results. The HTTP helpers run a
 * Ktor request. They decode a 2xx body as T unless it parses as a legacy error envelope with an
 * error status, and they map thrown exceptions onto Failure kinds. Failures produced by call with
 * an explicit method, and by safeGet, safePost, safePatch and safePut, are posted by sendReport,
 * which needs Koin started with UrlContextProvider and ApiEnvironment bound. The chaining helpers
 * pass a Failure through untouched and act only on a Success.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage
import com.lorvalin.p4nsharedlayers.common.ApiEnvironment
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.data.datasources.local.getCurrentTimeMillis
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.LegacyStatusError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject


/**
 * Both type parameters are covariant, so Success<T> (error type Nothing) and any Failure (value
 * type Nothing) fit every ResultWrapper<T, E>, and a when over Success and Failure is exhaustive
 * without an else branch.
 */
sealed class ResultWrapper<out T, out E> {
    /**
     * The value may be null (map and andThenWithValue produce Success(null)). The comment field is
     * mutable: the HTTP helpers set it after construction when a 2xx body also parses as a legacy
     * message with a warning status.
     */
    data class Success<T>(val value: T, var comment: String? = null) : ResultWrapper<T, Nothing>()

    /**
     * Only HttpError carries the caller's error type E. The other four kinds are Failure<Nothing>
     * and hold a string or an ErrorMessage, which message() and code() flatten into one text and
     * one number.
     */
    sealed class Failure<out E> : ResultWrapper<Nothing, E>() {
        data class NetworkError(val message: String) : Failure<Nothing>()

        data class HttpError<E>(val code: Int, val errorBody: E) : Failure<E>()

        data class UnknownError(val message: String) : Failure<Nothing>()

        data class SQLLiteError(val message: String) : Failure<Nothing>()

        data class SerializationError(val error: ErrorMessage) : Failure<Nothing>()
    }
}

/**
 * Runs block synchronously and wraps its return value. Any Exception becomes UnknownError with its
 * message, or "An error occurred" when the message is null. The inferred error type is Nothing, so
 * the result fits any ResultWrapper<T, E>.
 */
fun <T> VoidResultWrapperFromBlock(block: () -> T) = try {
    ResultWrapper.Success(block())
} catch (e: Exception) {
    ResultWrapper.Failure.UnknownError(e.message ?: "An error occurred")
}


/**
 * Runs transform only after a Success and discards that Success's value. A Failure is returned as
 * it is; its value type is Nothing, so it fits ResultWrapper<U, E> without conversion.
 */
suspend fun <T, E, U> ResultWrapper<T, E>.andThen(transform: suspend () -> ResultWrapper<U, E>): ResultWrapper<U, E> {
    return when (this) {
        is ResultWrapper.Success -> transform()
        is ResultWrapper.Failure -> this
    }
}

/**
 * Runs transform whatever this result is and returns transform's result. The receiver only serves
 * as an anchor for chaining, and its outcome is ignored.
 */
suspend fun <T, E, U> ResultWrapper<T, E>.andThenAlways(transform: suspend () -> ResultWrapper<U, E>): ResultWrapper<U, E> {
    return transform()
}

/**
 * Passes a non-null Success value to transform. A Success holding null skips transform and yields
 * Success(null) cast to U, so U must accept null where it is used. For example,
 * Success(null).andThenWithValue { ... } returns Success(null) without running the block.
 */
suspend fun <T, E, U> ResultWrapper<T, E>.andThenWithValue(transform: suspend (T) -> ResultWrapper<U, E>): ResultWrapper<U, E> {
    return when (this) {
        is ResultWrapper.Success -> this.value?.let { transform(it) } ?: ResultWrapper.Success(null as U)
        is ResultWrapper.Failure -> this
    }
}



/**
 * Inline and reified, so T and E are concrete types for Ktor's body() decoding at each call site.
 * Only GET, POST, PATCH and PUT are dispatched. Any other method throws IllegalArgumentException,
 * which the final catch turns into a reported UnknownError.
 */
suspend inline fun <reified T, reified E> HttpClient.call(
    httpMethod: HttpMethod,
    crossinline block: HttpRequestBuilder.() -> Unit,
): ResultWrapper<T, E> {
    return try {
        val response = when (httpMethod) {
            HttpMethod.Get -> get(block)
            HttpMethod.Post -> post(block)
            HttpMethod.Patch -> patch(block)
            HttpMethod.Put -> put(block)
            else -> throw IllegalArgumentException("Unsupported http method")
        }

        // A 2xx response can still carry a legacy error envelope. The body is therefore probed
        // against both legacy shapes before it is decoded as T, and any exception from a probe is
        // turned into null.
        if (response.status.isSuccess()) {
            val p4nErrorResponse =
                try { response.legacyErrorBody<LegacyErrorMessage>() } catch (e: Exception) { null }
            val p4nStatusResponse =
                try { response.legacyErrorBody<LegacyStatusError>() } catch (e: Exception) { null }

            // A LegacyErrorMessage whose status does not contain "warning" in any letter case
            // counts as an error, and the body is decoded again as E. For example, status "Error"
            // gives HttpError(200, body as E), while status "Warning" falls through to Success.
            if (p4nErrorResponse != null && !p4nErrorResponse.status.lowercase()
                    .contains("warning")
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    response.legacyErrorBody<E>() as E
                ).apply { sendReport() }
            } else if (p4nStatusResponse != null &&
                (p4nStatusResponse.status.lowercase().contains("error") || p4nStatusResponse.status.contains(
                    "Do not find this user"
                ))
            ) {
                // The status check matches "error" in any letter case, or the exact-case phrase
                // "Do not find this user". The body built here is a LegacyErrorMessage cast to the
                // reified E, so when E is not a supertype of it the cast throws and the final
                // catch yields UnknownError instead.
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    LegacyErrorMessage("Error", p4nStatusResponse.status) as E
                ).apply { sendReport() }
            } else {
                // The body is decoded as T. When a warning-level legacy message was found, its
                // message is kept in comment rather than treated as a failure.
                ResultWrapper.Success(response.body<T>()).apply {
                    if (p4nErrorResponse != null) {
                        this.comment = p4nErrorResponse.message
                    }
                }
            }
        } else {
            // Reached for a non-2xx status that the client did not throw on. The body is decoded
            // as E, and a body that does not fit E throws into the catches below.
            ResultWrapper.Failure.HttpError(
                response.status.value,
                response.body<E>()
            ).apply { sendReport() }
        }
    } catch (e: ClientRequestException) {
        // Ktor throws this for 4xx responses when response validation is on. errorBody yields null
        // for a body that is not valid E, and that null then goes through the cast to E.
        ResultWrapper.Failure.HttpError(
            e.response.status.value,
            e.errorBody<E>() as E
        ).apply { sendReport() }
    } catch (e: SerializationException) {
        // The exception's message text becomes the ErrorMessage. A null message turns into the
        // string "null" through toString().
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.message.toString())).apply {
            sendReport()
        }
    } catch (e: HttpRequestTimeoutException) {
        // Timeouts and I/O failures get the same fixed NetworkError text, so the original
        // exception message is lost.
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: IOException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: JsonConvertException) {
        // Keeps the text of the exception's cause rather than its own message; with no cause the
        // stored text is "null".
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.cause.toString())).apply {
            sendReport()
        }
    } catch (e: Exception) {
        // Catches every other Exception, including an unsupported method or a failed cast to E,
        // and reports it as UnknownError with the same connection text used for network errors.
        ResultWrapper.Failure.UnknownError("Network error : check your connection").apply {
            sendReport()
        }
    }
}

// Posts the failure message as a warning report to the backend
suspend fun <E> ResultWrapper.Failure<E>.sendReport() {
    // Computes the text first with message(), so HttpError bodies that are not LegacyErrorMessage
    // are reported with the generic hint text.
    val msgResult = message()
    // Each lookup goes through a throwaway KoinComponent whose lazy inject is read at once. Koin
    // must therefore be started before any failure is reported, and the lookup repeats on every
    // call.
    val urlContextProvider = object : KoinComponent {
        val value: UrlContextProvider by inject()
    }.value
    val urlContext = urlContextProvider.get().fullContext()
    val environment = object : KoinComponent {
        val value: ApiEnvironment by inject()
    }.value
    // The report URL joins the environment domain and the API version, and carries the full URL
    // context as its query string.
    val urlReport =
        "${environment.domain}/services/${environment.apiVersion}/warning.php?$urlContext"
    // A new HttpClient is built for each report and closed in finally, so the report never goes
    // through the caller's client or its plugins.
    val client = HttpClient()

    try {
    client.post(urlReport) {
        url {
            // The message and stack fields both carry the same message() text; subject and version
            // are fixed literals.
            val jsonPayload = buildJsonObject {
                put("subject", "kmp")
                put("message", msgResult)
                put("version", "KMP B68")
                put("stack", msgResult)
            }
            // The encoded JSON object is sent as a single multipart form field named "json".
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append(
                            "json",
                            Json.encodeToString<JsonObject>(jsonPayload),
                        )
                    },
                ),
            )
        }
    }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the calling coroutine still cancels. Any other error
        // while sending is only printed, so a failed report never changes the caller's result.
        throw e
    } catch (e: Exception) {
        println("Report not sent: ${e.message}")
    } finally {
        client.close()
    }
}

/**
 * A GET-only variant that checks just the status. A 2xx response gives Success(null) typed as
 * Nothing, and any other status gives HttpError with the body decoded as E. It never calls
 * sendReport, and exceptions outside the four caught types propagate to the caller.
 */
suspend inline fun <reified E> HttpClient.call(
    crossinline block: HttpRequestBuilder.() -> Unit,
): ResultWrapper<Nothing, E> {
    return try {
        val response = get(block)
        if (!response.status.isSuccess()) {
            ResultWrapper.Failure.HttpError(
                response.status.value,
                response.body<E>()
            )
        } else {
            // The response body is not read, so any 2xx counts as success whatever it contains.
            ResultWrapper.Success(null) as ResultWrapper<Nothing, E>
        }
    } catch (e: ClientRequestException) {
        ResultWrapper.Failure.HttpError(
            e.response.status.value,
            e.errorBody<E>() as E
        )
    } catch (e: SerializationException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.message.toString()))
    } catch (e: IOException) {
        // Unlike the reporting variant, this keeps the I/O exception's own message text.
        ResultWrapper.Failure.NetworkError(e.message.toString())
    } catch (e: JsonConvertException) {
        // Here a JsonConvertException becomes UnknownError holding its cause's text, not
        // SerializationError.
        ResultWrapper.Failure.UnknownError(e.cause.toString())
    }
}


/**
 * Only HttpError carries a real status. Every other kind maps to -1, so -1 means there is no HTTP
 * status. For example, HttpError(404, b).code() is 404 and NetworkError("x").code() is -1. Results
 * built by resultWrapperFrom and monadFromTest give 0.
 */
fun ResultWrapper.Failure<*>.code(): Int {
    return when (this) {
        is ResultWrapper.Failure.HttpError -> code
        is ResultWrapper.Failure.SerializationError -> -1
        is ResultWrapper.Failure.NetworkError -> -1
        is ResultWrapper.Failure.UnknownError -> -1
        is ResultWrapper.Failure.SQLLiteError -> -1
    }
}


/**
 * Runs [action] when this result is a failure, then returns the result unchanged.
 */
fun <T, E> ResultWrapper<T, E>.doOnFailure(action: () -> Unit): ResultWrapper<T, E> {
    if (this is ResultWrapper.Failure) {
        action()
    }
    return this
}

/**
 * A side-effect hook that ignores the value and returns the receiver unchanged, so it can sit
 * mid-chain.
 */
fun <T, E> ResultWrapper<T, E>.doOnSuccess(action: () -> Unit): ResultWrapper<T, E> {
    return when (this) {
        is ResultWrapper.Success -> {
            action()
            this
        }

        is ResultWrapper.Failure -> this
    } as ResultWrapper<T, E>
}

/**
 * action receives the value only when it is non-null; a Success(null) runs nothing and is returned
 * as it is.
 */
fun <T, E> ResultWrapper<T, E>.doOnSuccessWithValue(action: (T) -> Unit): ResultWrapper<T, E> {
    return when (this) {
        is ResultWrapper.Success -> {
            value?.let { action(it) }
            this
        }

        is ResultWrapper.Failure -> this
    } as ResultWrapper<T, E>
}

/**
 * Decodes the exception's response body as E. It returns null only for SerializationException;
 * other decoding errors, such as JsonConvertException, reach the caller's catches.
 */
suspend inline fun <reified E> ResponseException.errorBody(): E? {
    return try {
        response.body()
    } catch (e: SerializationException) {
        null
    }
}

/**
 * Returns null for any Failure and also for a Success holding null, so null alone does not tell
 * the two apart.
 */
fun <T, E> ResultWrapper<T, E>.getOrNull(): T? {
    return when (this) {
        is ResultWrapper.Success -> value
        is ResultWrapper.Failure -> null
    }
}

/**
 * Same as errorBody but works on a plain response. The HTTP helpers use it to probe a 2xx body
 * against the legacy shapes and to decode E.
 */
suspend inline fun <reified E> HttpResponse.legacyErrorBody(): E? {
    return try {
        body()
    } catch (e: SerializationException) {
        null
    }
}

/**
 * Prints with println and returns the receiver unchanged. A Success prints its value, and a
 * Failure prints message().
 */
fun <T, E> ResultWrapper<T, E>.log(): ResultWrapper<T, E> {
    return when (this) {
        is ResultWrapper.Success -> {
            println("Success ! value is ${this.value}")
            this
        }

        is ResultWrapper.Failure -> {
            println(this.message())
            this
        }
    } as ResultWrapper<T, E>
}


/**
 * Transforms a non-null Success value. Success(null) stays Success(null) without calling
 * transform, and a Failure passes through with the same E.
 */
fun <T, E : Any, U> ResultWrapper<T, E>.map(transform: (T) -> U): ResultWrapper<U, E> {
    return when (this) {
        is ResultWrapper.Success ->
            value?.let {
                ResultWrapper.Success(transform(it))
            } ?: ResultWrapper.Success(null)

        is ResultWrapper.Failure -> this
    } as ResultWrapper<U, E>
}

/**
 * Only an HttpError body is transformed, and its code is kept: HttpError(404, b) becomes
 * HttpError(404, transform(b)). Every other Failure is replaced by UnknownError("An error
 * occurred"), so its original message is dropped.
 */
fun <T, E : Any, R : Any> ResultWrapper<T, E>.mapError(transform: (E) -> R): ResultWrapper<T, R> {
    return when (this) {
        is ResultWrapper.Success -> this as ResultWrapper<T, R>
        is ResultWrapper.Failure.HttpError -> ResultWrapper.Failure.HttpError(
            code,
            transform(errorBody as E)
        )

        else -> ResultWrapper.Failure.UnknownError("An error occurred") as ResultWrapper<T, R>
    }
}

/**
 * Times a suspending block with getCurrentTimeMillis and prints the elapsed milliseconds. The
 * block's result is discarded, and an exception from the block skips the print.
 */
suspend fun <T> measureExecutionTime(block: suspend () -> T) {
    val start = getCurrentTimeMillis()
    block()
    val end = getCurrentTimeMillis()
    println("Durée d'exécution: ${end - start} ms")
}

/**
 * Does the same for a plain lambda receiver, which is invoked once between the two clock readings.
 */
fun <T> (() -> T).measureExecutionTime() {
    val start = getCurrentTimeMillis()
    invoke()
    val end = getCurrentTimeMillis()
    println("Durée d'exécution: ${end - start} ms")
}


/**
 * An HttpError yields readable text only when its body is a LegacyErrorMessage at runtime; any
 * other body gives a fixed hint to cast the error. The other kinds return their stored text.
 * sendReport and log emit whatever this returns.
 */
fun ResultWrapper.Failure<*>.message(): String {
    return when (this) {
        is ResultWrapper.Failure.HttpError -> {
            when (val errorBody = this.errorBody) {
                is LegacyErrorMessage -> errorBody.message
                else -> "An http error occurred, (typeCast to get the details)"
            }
        }

        is ResultWrapper.Failure.SerializationError -> error.message
        is ResultWrapper.Failure.NetworkError -> message
        is ResultWrapper.Failure.UnknownError -> message
        is ResultWrapper.Failure.SQLLiteError -> message
    }
}


/**
 * Runs block on Dispatchers.IO. Normal completion gives Success(true). Any Exception gives
 * HttpError with code 0 and the exception's message as a String body, so code() returns 0 here,
 * not -1.
 */
suspend fun resultWrapperFrom(block: suspend () -> Unit): ResultWrapper<Boolean, String> {
    return withContext(Dispatchers.IO) {
        try {
            block()
            ResultWrapper.Success(true)
        } catch (e: Exception) {
            println("Error: ${e.message}")
            ResultWrapper.Failure.HttpError(0, e.message ?: "An error occurred")
        }
    }
}

/**
 * Returns action's own result unchanged. Only a thrown Exception is converted, into HttpError(0,
 * LegacyErrorMessage("Error", message)), which is why the error type widens to Any?.
 */
suspend inline fun <T, E> monadFromTest(
    crossinline action: suspend () -> ResultWrapper<T, E>,
): ResultWrapper<T, Any?> {
    return try {
        action()
    } catch (e: Exception) {
        println("Error: ${e.message}")
        ResultWrapper.Failure.HttpError(
            0,
            LegacyErrorMessage("Error", e.message ?: "An error occurred")
        )
    }
}

/**
 * Behaves like VoidResultWrapperFromBlock. E appears nowhere in the parameters, so it cannot be
 * inferred and callers must give both type arguments.
 */
fun <T, E> resultWrapperFromWithError(block: () -> T) = try {
    ResultWrapper.Success(block())
} catch (e: Exception) {
    ResultWrapper.Failure.UnknownError(e.message ?: "An error occurred")
}

/**
 * Applies the same response classification, exception mapping and reporting as call(HttpMethod,
 * block), with the method fixed to GET.
 */
suspend inline fun <reified T, reified E> HttpClient.safeGet(
    crossinline block: HttpRequestBuilder.() -> Unit,
): ResultWrapper<T, E> {
    return try {
        // The subject is a constant, so only the get branch runs; the others, and the throw, are
        // never reached.
        val response = when (HttpMethod.Get) {
            HttpMethod.Get -> get(block)
            HttpMethod.Post -> post(block)
            HttpMethod.Patch -> patch(block)
            HttpMethod.Put -> put(block)
            else -> throw IllegalArgumentException("Unsupported http method")
        }

        if (response.status.isSuccess()) {
            val p4nErrorResponse =
                try { response.legacyErrorBody<LegacyErrorMessage>() } catch (e: Exception) { null }
            val p4nStatusResponse =
                try { response.legacyErrorBody<LegacyStatusError>() } catch (e: Exception) { null }

            if (p4nErrorResponse != null && !p4nErrorResponse.status.lowercase()
                    .contains("warning")
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    response.legacyErrorBody<E>() as E
                ).apply { sendReport() }
            } else if (p4nStatusResponse != null &&
                (p4nStatusResponse.status.lowercase().contains("error") || p4nStatusResponse.status.contains(
                    "Do not find this user"
                ))
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    LegacyErrorMessage("Error", p4nStatusResponse.status) as E
                ).apply { sendReport() }
            } else {
                ResultWrapper.Success(response.body<T>()).apply {
                    if (p4nErrorResponse != null) {
                        this.comment = p4nErrorResponse.message
                    }
                }
            }
        } else {
            ResultWrapper.Failure.HttpError(
                response.status.value,
                response.body<E>()
            ).apply { sendReport() }
        }
    } catch (e: ClientRequestException) {
        ResultWrapper.Failure.HttpError(
            e.response.status.value,
            e.errorBody<E>() as E
        ).apply { sendReport() }
    } catch (e: SerializationException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.message.toString())).apply {
            sendReport()
        }
    } catch (e: HttpRequestTimeoutException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: IOException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: JsonConvertException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.cause.toString())).apply {
            sendReport()
        }
    } catch (e: Exception) {
        ResultWrapper.Failure.UnknownError("Network error : check your connection").apply {
            sendReport()
        }
    }
}

/**
 * Applies the same classification and reporting as call(HttpMethod, block), with the method fixed
 * to PATCH; only patch(block) runs in the when below.
 */
suspend inline fun <reified T, reified E> HttpClient.safePatch(
    crossinline block: HttpRequestBuilder.() -> Unit,
): ResultWrapper<T, E> {
    return try {
        val response = when (HttpMethod.Patch) {
            HttpMethod.Get -> get(block)
            HttpMethod.Post -> post(block)
            HttpMethod.Patch -> patch(block)
            HttpMethod.Put -> put(block)
            else -> throw IllegalArgumentException("Unsupported http method")
        }

        // The legacy-envelope checks here match call: a non-warning LegacyErrorMessage or an
        // error-like LegacyStatusError turns a 2xx reply into a reported HttpError.
        if (response.status.isSuccess()) {
            val p4nErrorResponse =
                try { response.legacyErrorBody<LegacyErrorMessage>() } catch (e: Exception) { null }
            val p4nStatusResponse =
                try { response.legacyErrorBody<LegacyStatusError>() } catch (e: Exception) { null }

            if (p4nErrorResponse != null && !p4nErrorResponse.status.lowercase()
                    .contains("warning")
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    response.legacyErrorBody<E>() as E
                ).apply { sendReport() }
            } else if (p4nStatusResponse != null &&
                (p4nStatusResponse.status.lowercase().contains("error") || p4nStatusResponse.status.contains(
                    "Do not find this user"
                ))
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    LegacyErrorMessage("Error", p4nStatusResponse.status) as E
                ).apply { sendReport() }
            } else {
                ResultWrapper.Success(response.body<T>()).apply {
                    if (p4nErrorResponse != null) {
                        this.comment = p4nErrorResponse.message
                    }
                }
            }
        } else {
            ResultWrapper.Failure.HttpError(
                response.status.value,
                response.body<E>()
            ).apply { sendReport() }
        }
    } catch (e: ClientRequestException) {
        ResultWrapper.Failure.HttpError(
            e.response.status.value,
            e.errorBody<E>() as E
        ).apply { sendReport() }
    } catch (e: SerializationException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.message.toString())).apply {
            sendReport()
        }
    } catch (e: HttpRequestTimeoutException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: IOException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: JsonConvertException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.cause.toString())).apply {
            sendReport()
        }
    } catch (e: Exception) {
        ResultWrapper.Failure.UnknownError("Network error : check your connection").apply {
            sendReport()
        }
    }
}

/**
 * Applies the same classification and reporting as call(HttpMethod, block), with the method fixed
 * to POST; only post(block) runs below.
 */
suspend inline fun <reified T, reified E> HttpClient.safePost(
    crossinline block: HttpRequestBuilder.() -> Unit,
): ResultWrapper<T,E> {
    return try {
        val response = when (HttpMethod.Post) {
            HttpMethod.Get -> get(block)
            HttpMethod.Post -> post(block)
            HttpMethod.Patch -> patch(block)
            HttpMethod.Put -> put(block)
            else -> throw IllegalArgumentException("Unsupported http method")
        }

        if (response.status.isSuccess()) {
            val p4nErrorResponse =
                try { response.legacyErrorBody<LegacyErrorMessage>() } catch (e: Exception) { null }
            val p4nStatusResponse =
                try { response.legacyErrorBody<LegacyStatusError>() } catch (e: Exception) { null }

            if (p4nErrorResponse != null && !p4nErrorResponse.status.lowercase()
                    .contains("warning")
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    response.legacyErrorBody<E>() as E
                ).apply { sendReport() }
            } else if (p4nStatusResponse != null &&
                (p4nStatusResponse.status.lowercase().contains("error") || p4nStatusResponse.status.contains(
                    "Do not find this user"
                ))
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    LegacyErrorMessage("Error", p4nStatusResponse.status) as E
                ).apply { sendReport() }
            } else {
                // On success a warning-level legacy message is kept in comment, just as call does.
                ResultWrapper.Success(response.body<T>()).apply {
                    if (p4nErrorResponse != null) {
                        this.comment = p4nErrorResponse.message
                    }
                }
            }
        } else {
            ResultWrapper.Failure.HttpError(
                response.status.value,
                response.body<E>()
            ).apply { sendReport() }
        }
    } catch (e: ClientRequestException) {
        ResultWrapper.Failure.HttpError(
            e.response.status.value,
            e.errorBody<E>() as E
        ).apply { sendReport() }
    } catch (e: SerializationException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.message.toString())).apply {
            sendReport()
        }
    } catch (e: HttpRequestTimeoutException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: IOException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: JsonConvertException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.cause.toString())).apply {
            sendReport()
        }
    } catch (e: Exception) {
        ResultWrapper.Failure.UnknownError("Network error : check your connection").apply {
            sendReport()
        }
    }
}

/**
 * Applies the same classification and reporting as call(HttpMethod, block), with the method fixed
 * to PUT; only put(block) runs below.
 */
suspend inline fun <reified T, reified E> HttpClient.safePut(
    crossinline block: HttpRequestBuilder.() -> Unit,
): ResultWrapper<T, E> {
        return try {

        val response = when (HttpMethod.Put) {
            HttpMethod.Get -> get(block)
            HttpMethod.Post -> post(block)
            HttpMethod.Patch -> patch(block)
            HttpMethod.Put -> put(block)
            else -> throw IllegalArgumentException("Unsupported http method")
        }

        if (response.status.isSuccess()) {
            val p4nErrorResponse =
                try { response.legacyErrorBody<LegacyErrorMessage>() } catch (e: Exception) { null }
            val p4nStatusResponse =
                try { response.legacyErrorBody<LegacyStatusError>() } catch (e: Exception) { null }

            if (p4nErrorResponse != null && !p4nErrorResponse.status.lowercase()
                    .contains("warning")
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    response.legacyErrorBody<E>() as E
                ).apply { sendReport() }
            } else if (p4nStatusResponse != null &&
                (p4nStatusResponse.status.lowercase().contains("error") || p4nStatusResponse.status.contains(
                    "Do not find this user"
                ))
            ) {
                ResultWrapper.Failure.HttpError(
                    response.status.value,
                    LegacyErrorMessage("Error", p4nStatusResponse.status) as E
                ).apply { sendReport() }
            } else {
                ResultWrapper.Success(response.body<T>()).apply {
                    if (p4nErrorResponse != null) {
                        this.comment = p4nErrorResponse.message
                    }
                }
            }
        } else {
            // A non-2xx status that the client did not throw on is decoded as E and reported; a
            // body that does not fit E falls into the decoding catches.
            ResultWrapper.Failure.HttpError(
                response.status.value,
                response.body<E>()
            ).apply { sendReport() }
        }
    } catch (e: ClientRequestException) {
        ResultWrapper.Failure.HttpError(
            e.response.status.value,
            e.errorBody<E>() as E
        ).apply { sendReport() }
    } catch (e: SerializationException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.message.toString())).apply {
            sendReport()
        }
    } catch (e: HttpRequestTimeoutException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: IOException) {
        ResultWrapper.Failure.NetworkError("Network error : check your connection").apply {
            sendReport()
        }
    } catch (e: JsonConvertException) {
        ResultWrapper.Failure.SerializationError(ErrorMessage(e.cause.toString())).apply {
            sendReport()
        }
    } catch (e: Exception) {
        // As in the other helpers, any remaining Exception becomes a reported UnknownError with
        // the fixed connection text.
        ResultWrapper.Failure.UnknownError("Network error : check your connection").apply {
            sendReport()
        }
    }
}
