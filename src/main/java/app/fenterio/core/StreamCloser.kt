package app.fenterio.core

import kotlinx.coroutines.awaitCancellation
import okhttp3.Call

/**
 * Suspends until the owning coroutine is cancelled, then cancels the okhttp [Call] so a streaming
 * response stops with it.
 */
internal class StreamCloser(private val call: Call) {
  suspend operator fun invoke(): Nothing {
    try {
      awaitCancellation()
    } catch (error: Throwable) {
      // Catches Throwable so cancellation also aborts the call; rethrowing keeps the coroutine
      // cancelled.
      call.cancel()
      throw error
    }
  }
}
