package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage

sealed class ApiResult {

    data class Success(val value: Any?, var comment: String? = null) : ApiResult()

    sealed class Failure : ApiResult() {
        data class HttpError(
            val code: Int,
            val errorBody: Any?,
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
