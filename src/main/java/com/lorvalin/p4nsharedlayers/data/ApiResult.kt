/*
 * Models the outcome of a data call as either a Success that carries a value or one of several
 * kinds of Failure.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage

sealed class ApiResult<out T> {

    /**
     * The comment field is a var, so it can be set after the result is built.
     */
    data class Success<T>(val value: T, var comment: String? = null) : ApiResult<T>()

    /**
     * Failure extends ApiResult<Nothing>, so through covariance any failure fits wherever an
     * ApiResult<T> is expected.
     */
    sealed class Failure : ApiResult<Nothing>() {
        data class HttpError<E>(
            val code: Int,
            val errorBody: E,
        ) : Failure()

        data class SerializationError(
            val error: ErrorMessage,
        ) : Failure()

        data class NetworkError(
            val message: String,
        ) : Failure()

        data class SQLLiteError(
            val message: String,
        ) : Failure()

        data class UnknownError(
            val message: String,
        ) : Failure()
    }
}
