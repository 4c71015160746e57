/*
 * Turns any ApiResult.Failure into a message string; message is the only entry point, and Java can
 * call it as a static method.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage

object FailureMessageMapper {
    @JvmStatic
    fun message(failure: ApiResult.Failure): String = when (failure) {
        is ApiResult.Failure.HttpError<*> -> {
            val errorBody = failure.errorBody
            // Only a LegacyErrorMessage body gives its own text; any other body type, or null,
            // falls back to the fixed generic message.
            if (errorBody is LegacyErrorMessage) {
                errorBody.message
            } else {
                "An http error occurred"
            }
        }
        is ApiResult.Failure.SerializationError -> failure.error.message
        is ApiResult.Failure.NetworkError -> failure.message
        is ApiResult.Failure.UnknownError -> failure.message
        is ApiResult.Failure.SQLLiteError -> failure.message
    }
}
