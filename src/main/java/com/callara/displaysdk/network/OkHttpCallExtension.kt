package com.callara.displaysdk.network

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Suspend function version of OkHttp's Call.enqueue.
 */
@Throws(IOException::class)
suspend fun Call.executeSuspend(): String? {
    var responseString: String? = ""
    var ioException: IOException? = null

    // A channel of one place: the callback's send never waits, even once the caller has stopped waiting.
    val rendezVous = Channel<Unit>(1)

    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            runBlocking {
                ioException = e
                rendezVous.send(Unit)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            runBlocking {
                response.use {
                    try {
                        response.body?.let { responseString = it.string() }
                    } catch (e: IOException) {
                        ioException = e
                    }
                    rendezVous.send(Unit)
                }
            }
        }
    })

    // Wait for an event on the channel; a caller cancelled meanwhile cancels the call.
    try {
        rendezVous.receive()
    } catch (e: CancellationException) {
        cancel()
        throw e
    }
    ioException?.let {
        throw it
    }
    return responseString
}
