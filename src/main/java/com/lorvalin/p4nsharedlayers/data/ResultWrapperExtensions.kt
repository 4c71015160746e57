/*
 * Turns any ResultWrapper failure into one readable string, so callers can show an error without
 * branching on its kind.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage
import kotlin.jvm.JvmStatic

object ResultWrapperExtensions {

    @JvmStatic
    fun message(failure: ResultWrapper.Failure<*>): String {
        // HTTP errors use the body's text only when it is a LegacyErrorMessage; other bodies and
        // network errors get fixed wording.
        return when (failure) {
            is ResultWrapper.Failure.HttpError<*> -> if (failure.errorBody is LegacyErrorMessage) (failure.errorBody as LegacyErrorMessage).message else "An http error occurred"
            is ResultWrapper.Failure.SerializationError -> failure.error.message
            is ResultWrapper.Failure.NetworkError -> "Network error"
            is ResultWrapper.Failure.UnknownError -> failure.message
            is ResultWrapper.Failure.SQLLiteError -> failure.message
        }
    }

}
