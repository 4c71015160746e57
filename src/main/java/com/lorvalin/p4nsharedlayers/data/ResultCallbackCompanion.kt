package com.lorvalin.p4nsharedlayers.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * `ResultCallback.Companion`: the continuation that hands a suspend call's [ApiResult] to a Java [ResultCallback].
 * A call that answers nothing (`Unit`, e.g. `ResourceRepository.sendEvent`) succeeds with that value.
 */
object ResultCallbackCompanion {
    @JvmOverloads
    fun call(
        callback: ResultCallback,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Continuation<Any?> {
        return object : Continuation<Any?> {
            override val context: CoroutineContext = dispatcher

            override fun resumeWith(result: Result<Any?>) {
                val value = result.getOrNull()
                val apiResult = value as? ApiResult<*> ?: value?.let { ApiResult.Success(it) }
                    ?: ApiResult.Failure.UnknownError(result.exceptionOrNull()?.message ?: "T Value is null")

                when (apiResult) {
                    is ApiResult.Failure -> callback.onError(apiResult)
                    is ApiResult.Success<*> -> callback.onSuccess(apiResult)
                }
            }
        }
    }
}
