package com.lorvalin.p4nsharedlayers.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** `ResultCallback.Companion`: the continuation that hands a suspend call's [ApiResult] to a Java [ResultCallback]. */
object ResultCallbackCompanion {
    @JvmOverloads
    fun call(
        callback: ResultCallback,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Continuation<ApiResult<*>> {
        return object : Continuation<ApiResult<*>> {
            override val context: CoroutineContext = dispatcher

            override fun resumeWith(result: Result<ApiResult<*>>) {
                val apiResult = result.getOrNull()
                    ?: ApiResult.Failure.UnknownError(result.exceptionOrNull()?.message ?: "T Value is null")

                when (apiResult) {
                    is ApiResult.Failure -> callback.onError(apiResult)
                    is ApiResult.Success<*> -> callback.onSuccess(apiResult)
                }
            }
        }
    }
}
