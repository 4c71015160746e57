package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage

sealed class ResultWrapper<out T, out E> {
    data class Success<T>(val value: T, var comment: String? = null) : ResultWrapper<T, Nothing>()

    sealed class Failure<out E> : ResultWrapper<Nothing, E>() {
        data class NetworkError(val message: String) : Failure<Nothing>()

        data class HttpError<E>(val code: Int, val errorBody: E) : Failure<E>()

        data class UnknownError(val message: String) : Failure<Nothing>()

        data class SQLLiteError(val message: String) : Failure<Nothing>()

        data class SerializationError(val error: ErrorMessage) : Failure<Nothing>()
    }
}
