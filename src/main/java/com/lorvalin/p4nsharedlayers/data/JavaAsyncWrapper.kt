/*
 * Lets Java callers invoke a suspend function that returns ResultWrapper by passing a Continuation
 * built from a two-method callback. The continuation's context is the given dispatcher, which
 * defaults to IO. On resume it sends a Success to onSuccess and any Failure to onError. A thrown
 * exception becomes UnknownError with the exception's message or a fixed fallback text, so onError
 * also receives exceptions.
 */
package com.lorvalin.p4nsharedlayers.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface JavaAsyncWrapper<T, E> {
    fun onSuccess(value: ResultWrapper.Success<T>)

    fun onError(error: ResultWrapper.Failure<E>)

    companion object {
        @JvmOverloads
        fun <T, E> call(
            callback: JavaAsyncWrapper<T, E>,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
        ): Continuation<ResultWrapper<T, E>> {
            return object : Continuation<ResultWrapper<T, E>> {
                override val context: CoroutineContext = dispatcher

                override fun resumeWith(result: Result<ResultWrapper<T, E>>) {
                    println("Dispatcher utilisé : $dispatcher")

                    val wrapper = result.getOrNull() ?: run {
                        val errorMessage = result.exceptionOrNull()?.message ?: "T Value is null"
                        ResultWrapper.Failure.UnknownError(errorMessage)
                    }

                    when (wrapper) {
                        is ResultWrapper.Failure -> callback.onError(wrapper)
                        is ResultWrapper.Success -> callback.onSuccess(wrapper)
                    }
                }
            }
        }
    }
}
