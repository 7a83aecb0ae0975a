/*
 * Runs an OkHttp call as a suspending operation: the request is converted and enqueued with a
 * callback that resumes the waiting coroutine, then the response is handed to a caller block and
 * closed.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import unnamed.Response

@JvmInline
value class CallFactoryNetworkClient(private val callFactory: Call.Factory) {

    suspend fun <T> execute(request: NetworkRequest, block: suspend (NetworkResponse) -> T): T {
        val call = callFactory.newCall(request.toRequest())
        val response: Response = suspendCancellableCoroutine { continuation ->
            val callback = CallContinuationCallback(call, continuation)
            call.enqueue(callback)
            // The same callback is registered as the cancellation handler, so it is told when the
            // awaiting coroutine is cancelled.
            continuation.invokeOnCancellation(callback)
        }
        // use closes the response after block returns or throws, so block must finish reading the
        // body before it returns.
        return response.use { block(it.toNetworkResponse()) }
    }

}
