package app.fenterio.core

import kotlinx.coroutines.awaitCancellation
import okhttp3.Call

/**
 * Suspends until cancelled, then cancels the OkHttp call and rethrows the cancellation.
 */
internal suspend fun closeCallOnCancel(call: Call) {
    try {
        // awaitCancellation never returns normally, so the catch always runs.
        awaitCancellation()
    } catch (exception: Throwable) {
        call.cancel()
        throw exception
    }
}
