package fr.ralrofen.lorvalin.analytics

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage

/** Format d'une clé d'erreur v4 reprise telle quelle comme raison. */
private val V4_ERROR_KEY = Regex("[a-zA-Z0-9_]{1,40}")

/**
 *   - `HttpError`      - `message` du corps d'erreur s'il respecte [V4_ERROR_KEY],
 *                        sinon repli sur `http_$code`
 *   - `NetworkError`   - `no_connection`
 *   - `UnknownError`   - `unknown`
 *   - `SerializationError` - `serialization`
 *   - `SQLiteError`    - `storage`
 */
fun ApiResult.Failure.analyticsReason(): String = when (this) {
    is ApiResult.Failure.HttpError<*> -> {
        // The message is used only when the error body is a LegacyErrorMessage; any other body
        // type falls back to the HTTP code.
        val key = (errorBody as? LegacyErrorMessage)?.message
        // "user_not_found" is kept as is; "Not found" (it has a space) or a 41-character key gives
        // "http_404" for a 404.
        if (key != null && V4_ERROR_KEY.matches(key)) key else "http_$code"
    }
    is ApiResult.Failure.NetworkError -> "no_connection"
    is ApiResult.Failure.UnknownError -> "unknown"
    is ApiResult.Failure.SerializationError -> "serialization"
    is ApiResult.Failure.SQLLiteError -> "storage"
}
