/*
 * Wraps Ktor HTTP calls and plain blocks into ApiResult values, and gives combinators to chain,
 * transform and inspect them. A request goes through a safe helper into call. call builds and
 * executes the request, then sorts the outcome. A non-2xx status becomes an HttpError whose body
 * is decoded as E. A 2xx body is first checked for legacy error payloads and only then decoded as
 * T. Thrown exceptions become HttpError, SerializationError, NetworkError or UnknownError. Callers
 * then combine results with andThen, andThenWithValue and map, which pass a Failure on unchanged,
 * while mapError and the doOn hooks act on specific cases.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.LegacyStatusError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.serialization.JsonConvertException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * Reads the body of the exception's response as the error type
 * @return The error body or null if deserialization fails
 */
@PublishedApi
internal suspend inline fun <reified E> errorBody(e: ResponseException): E? {
    // Only a SerializationException becomes null. Any other exception raised while reading the
    // body goes to the caller.
    return try {
        e.response.call.body<E?>()
    } catch (x: SerializationException) {
        null
    }
}

/**
 * Extracts the HTTP status code from a Failure
 * @return The HTTP status code or -1 if not an HTTP error
 */
@Suppress("UNCHECKED_CAST")
fun ApiResult.Failure.code(): Int {
    // A 404 HttpError returns 404 and a NetworkError returns -1. HttpErrors built by monadFrom
    // carry code 0, so they return 0.
    return when (this) {
        is ApiResult.Failure.HttpError<*> -> this.code
        else -> -1
    }
}

/**
 * Executes an action when this is a Failure
 * @return this result for chaining
 */
inline fun <T> ApiResult<T>.doOnFailure(action: () -> Unit): ApiResult<T> {
    // The action gets no argument, and the same instance is returned so calls can be chained.
    if (this is ApiResult.Failure) {
        action()
    }
    return this
}

/**
 * Executes an action when this is a Success
 * @return this result for chaining
 */
inline fun <T> ApiResult<T>.doOnSuccess(action: () -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) {
        action()
    }
    return this
}

/**
 * Executes an action with the value when this is a Success with a non-null value
 * @return this result for chaining
 */
inline fun <T> ApiResult<T>.doOnSuccessWithValue(action: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) {
        // A Success holding null skips the action, whereas doOnSuccess still runs it.
        value?.let { action(it) }
    }
    return this
}


/**
 * Returns the value of a Success
 * @return The value, or null for a Failure
 */
@Suppress("UNCHECKED_CAST")
inline fun <T> ApiResult<T>.getOrNull(): T? {
    // The HttpError branch gives the same null as every other Failure.
    return when (this) {
        is ApiResult.Success -> value
        is ApiResult.Failure.HttpError<*> -> null
        else -> null
    }
}

/**
 * Works like errorBody but reads straight from a response rather than from a ResponseException.
 */
@PublishedApi
internal  suspend inline fun <reified E> legacyErrorBody(response: HttpResponse): E? {
    return try {
        response.call.body<E?>()
    } catch (e: SerializationException) {
        null
    }
}

/**
 * Transforms the value of a Success, a Failure is passed through unchanged
 * @return A new ApiResult after applying the transformation
 */
@Suppress("UNCHECKED_CAST")
fun <T, U> ApiResult<T>.map(transform:
(T) -> U): ApiResult<U?> {
    return when (this) {
        is ApiResult.Success -> {

            // A null value never reaches transform and stays Success(null), which is why the
            // result type is U?. For example, Success(null).map { it.size } gives Success(null).
            value?.let { value ->
                ApiResult.Success(transform(value)) as ApiResult<U?>
            } ?: ApiResult.Success<U?>(null)
        }

        is ApiResult.Failure -> this as ApiResult<U?>
    }
}
@Suppress("UNCHECKED_CAST")
fun <T, E,  R> ApiResult<T>.mapError( transform: (E?) -> R): ApiResult<T> {
    // Only an HttpError body is transformed, after an unchecked cast to E. Every other Failure
    // (network, serialization, SQLLite, unknown) is replaced by an UnknownError with a fixed text,
    // and its own message is not kept.
    return when (this) {
        is ApiResult.Success -> this
        is ApiResult.Failure.HttpError<*> -> ApiResult.Failure.HttpError(code,
            transform(errorBody as E?)) as ApiResult<T>

        else -> ApiResult.Failure.UnknownError("An error occurred") as ApiResult<T>
    }
}


fun ApiResult.Failure.message(): String {
    return when (this) {
        is ApiResult.Failure.HttpError<*> -> {
            // Only a LegacyErrorMessage body gives its own message. Any other body, such as the
            // String that monadFrom stores, gives the fixed hint text.
            if (errorBody is LegacyErrorMessage)
                (errorBody as LegacyErrorMessage).message
            else "An http error occurred, (typeCast to get the details)"
        }
        is ApiResult.Failure.SerializationError  -> { error.message }
        is ApiResult.Failure.NetworkError -> { message }
        is ApiResult.Failure.UnknownError -> { message }
        is ApiResult.Failure.SQLLiteError -> { message }
    }
}


/**
 * Executes a block of code and returns an ApiResult
 */
inline fun <T> monadFromWithError(block: () -> T): ApiResult<T> {
    // Any Exception from the block becomes an UnknownError carrying its message, or a fixed text
    // when the message is null.
    return try {
        ApiResult.Success(block())
    } catch (e: Exception) {
        ApiResult.Failure.UnknownError(e.message ?: "An error occurred")
    }
}

/**
 * Executes a block of code and wraps its result in an ApiResult
 */
inline fun <T> VoidMonadFromBlock(block: () -> T): ApiResult<T> {
    // Behaves exactly like monadFromWithError.
    return try {
        ApiResult.Success(block())
    } catch (e: Exception) {
        ApiResult.Failure.UnknownError(e.message ?: "An error occurred")
    }
}
/**
 * l runs only after a Success and never sees its value. A Failure is returned as is, recast to the
 * new type parameter.
 */
suspend inline fun <T, U> ApiResult<T>.andThen(crossinline l: suspend () -> ApiResult<U?>): ApiResult<U?> {
    return when (this) {
        is ApiResult.Success -> l()
        is ApiResult.Failure -> this as ApiResult<U?>
    }
}

/**
 * l runs whatever the receiver holds, and the receiver's own result is dropped.
 */
suspend inline fun <T, U> ApiResult<T>.andThenAlways(crossinline l: suspend () -> ApiResult<U?>): ApiResult<U?> {
    return l()

}

suspend inline fun <T, U> ApiResult<T>.andThenWithValue(
    crossinline l: suspend (T) -> ApiResult<U?>?
): ApiResult<U?> {
    return when (this) {
        is ApiResult.Success -> {
            // The early return keeps a null value away from l. Both a null value and a null result
            // from l become Success(null).
            val value = this.value ?: return ApiResult.Success<U?>(null)
            l(value) ?: ApiResult.Success<U?>(null)
        }

        is ApiResult.Failure -> this as ApiResult<U?>
    }
}



/**
 * Exécute un block de code sur Dispatchers.IO et convertit toute exception en HttpError (code 0)
 */
suspend fun monadFrom(l: suspend () -> Unit): ApiResult<Boolean> =
    withContext(Dispatchers.IO) {
        // The lambda's work runs on Dispatchers.IO, and success always reports true.
        try {
            l()
            ApiResult.Success(true)
        } catch (e: Exception) {
            // The body here is a String with code 0, so code() gives 0 and message() gives the
            // fixed hint rather than this text.
            ApiResult.Failure.HttpError(0, e.message ?: "An error occurred")
        }
    }


/**
 * Version spéciale de monadFrom qui permet de spécifier le type d'erreur
 * pour les cas où la lambda retourne directement une ApiResult avec le type
 * d'erreur spécifique
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun <T, E> monadFromTest(crossinline l: suspend () -> ApiResult<T>): ApiResult<T> {
    // An ApiResult returned by l is passed through untouched. Only a thrown Exception is
    // converted.
    return try {
        l()
    } catch (e: Exception) {
        // The exception becomes code 0 with a LegacyErrorMessage whose status is "Error", cast to
        // E without a check.
        ApiResult.Failure.HttpError<E>(0, LegacyErrorMessage("Error", e.message ?: "An error occurred") as E)
    }
}

/**
 * The five safe helpers differ only in the HttpMethod they pass. T is the success body type and E
 * is the error body type.
 */
suspend inline fun <reified T, reified E> safePost(client: HttpClient, l: HttpRequestBuilder.() -> Unit): ApiResult<T> {
    return call<T, E>(client, HttpMethod.Post, l)
}

suspend inline fun <reified T, reified E> safePut(client: HttpClient, l: HttpRequestBuilder.() -> Unit): ApiResult<T> {
    return call<T, E>(client, HttpMethod.Put, l)
}

suspend inline fun <reified T, reified E> safeGet(client: HttpClient, x: HttpRequestBuilder.() -> Unit): ApiResult<T> {
    return call<T, E>(client, HttpMethod.Get, x)
}

suspend inline fun <reified T, reified E> safeDelete(client: HttpClient, l: HttpRequestBuilder.() -> Unit): ApiResult<T> {
    return call<T, E>(client, HttpMethod.Delete, l)
}
suspend inline fun <reified T, reified E> safePatch(client: HttpClient, l: HttpRequestBuilder.() -> Unit): ApiResult<T> {
    return call<T, E>(client, HttpMethod.Patch, l)
}
@PublishedApi
internal suspend inline fun <reified T, reified E> call(client: HttpClient, method: HttpMethod, l: HttpRequestBuilder.() -> Unit): ApiResult<T> {
    return try {
        // Any other method throws here, and the catch-all below turns that into an UnknownError.
        if(method !in listOf(
                HttpMethod.Get,
                HttpMethod.Post,
                HttpMethod.Patch,
                HttpMethod.Put,
                HttpMethod.Delete)
        ){
            throw IllegalArgumentException("Unsupported http method")
        }
        // The method is applied after l, so a method set inside l is overwritten.
        val requestBuilder = HttpRequestBuilder().apply(l).apply { this.method = method}
        val response: HttpStatement = HttpStatement(requestBuilder, client)
        // On a 2xx the body below is read up to three times: two legacy probes, then T or E.
        val fullResponse: HttpResponse = response.execute()

        // A non-2xx body that fails to decode as E ends in the SerializationError catch rather
        // than becoming null.
        if (!fullResponse.status.isSuccess()) {
            ApiResult.Failure.HttpError<E>(
                fullResponse.status.value,
                fullResponse.call.body<E>()
            )
        } else {
            // The legacy API can report errors inside a successful response body
            var legacyErrorMessage : LegacyErrorMessage? = null
            var legacyErrorStatus : LegacyStatusError? = null
            // Each probe swallows every exception, so a body of another shape just leaves its
            // variable null.
            try {
                legacyErrorMessage = fullResponse.call.body<LegacyErrorMessage?>()
            } catch (_ : Exception) {

            }
            try {
                legacyErrorStatus = fullResponse.call.body<LegacyStatusError?>()
            } catch (_ : Exception) {

            }

            // A decoded LegacyErrorMessage counts as an error unless its status contains "warning"
            // in any case. For example, status "Warning" falls through to a Success with the
            // message as comment, while "Error" returns an HttpError with the 2xx code and the
            // body as E, or null if that fails.
            if(legacyErrorMessage != null && !legacyErrorMessage.status.lowercase().contains("warning")) {
                return  ApiResult.Failure.HttpError(
                    fullResponse.status.value,
                    try {
                        fullResponse.call.body<E>()
                    } catch (e: SerializationException) {
                        null
                    }
                )
            }
            // A LegacyStatusError counts as an error if its status contains "error" in any case,
            // or contains exactly "Do not find this user". Its status then becomes the message of
            // a built LegacyErrorMessage, cast to E.
            if( legacyErrorStatus != null
                && (legacyErrorStatus.status.lowercase().contains("error")
                        || legacyErrorStatus.status.contains("Do not find this user"))) {
                return  ApiResult.Failure.HttpError(
                    fullResponse.status.value,
                    LegacyErrorMessage("Error", legacyErrorStatus.status) as E
                )
            }
            // A non-null legacyErrorMessage here must have had a "warning" status, so its message
            // is kept as the comment.
            ApiResult.Success<T>(fullResponse.call.body()).apply {
                if (legacyErrorMessage != null) {
                    comment = legacyErrorMessage.message
                }
            }
        }

    } catch (e: ClientRequestException) {
        // Ktor raises this for 4xx statuses when response validation is on. The error body is
        // decoded as E, or null if it does not decode.
        ApiResult.Failure.HttpError<E?>(e.response.status.value, errorBody<E>(e))
    }
    catch (e: SerializationException) {
        ApiResult.Failure.SerializationError(ErrorMessage(e.message.toString()))
    } catch (e: HttpRequestTimeoutException) {
        // Timeout and IO messages share one shape: a prefix, the message (empty if null) and the
        // exception's toString, separated by "|".
        ApiResult.Failure.NetworkError("Network error : Your connection seems too low|${e.message ?: ""}|$e".toString())
    }
    catch (e: IOException) {
        ApiResult.Failure.NetworkError("Network error : check your connection|${e.message ?: ""}|$e".toString())
    }
    catch(e : JsonConvertException) {
        ApiResult.Failure.SerializationError(ErrorMessage(e.cause.toString()))
    } catch (e : CancellationException) {
        // Cancellation is rethrown so the Exception catch below does not turn coroutine
        // cancellation into an UnknownError.
        throw e
    }
    catch (e: Exception) {ApiResult.Failure.UnknownError("An error has occurred|${e.message ?: ""}|$e")}

}

/**
 * This overload always sends GET and returns Success(null) on any 2xx, dropping the body. Non-2xx
 * and 4xx exception results carry E as in the other call.
 */
@PublishedApi
internal suspend inline fun <reified E> call(client: HttpClient, l: HttpRequestBuilder.() -> Unit): ApiResult<Any?> {
    // There is no catch-all here, so exceptions not listed below, cancellation included, reach the
    // caller.
    return try {
        val requestBuilder = HttpRequestBuilder().apply(l).apply {
            this.method = HttpMethod.Get
        }
        val response: HttpStatement = HttpStatement(requestBuilder, client)
        val fullResponse: HttpResponse = response.execute()

        if (!fullResponse.status.isSuccess()) {
            ApiResult.Failure.HttpError<E?>(
                fullResponse.status.value,
                fullResponse.call.body<E>()
            )
        } else {
            ApiResult.Success(null)
        }

    } catch (e: ClientRequestException) {
        ApiResult.Failure.HttpError<E?>(e.response.status.value, errorBody<E>(e))
    }
    catch (e: SerializationException) {
        ApiResult.Failure.SerializationError(ErrorMessage(e.message.toString()))
    }
    catch (e: IOException) {
        // Unlike the other call, the network message is the raw exception message, with "null"
        // when it has none.
        ApiResult.Failure.NetworkError(e.message.toString())
    }
    catch(e : JsonConvertException) {
        // A JsonConvertException becomes an UnknownError here, not a SerializationError.
        ApiResult.Failure.UnknownError(e.cause.toString()) 
    }

}
