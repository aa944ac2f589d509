/*
 * Adds frame-to-frame time, in seconds, to a float state until its coroutine is cancelled.
 */
package app.fenterio.android

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos

internal suspend fun motionSecondsLoop(
    elapsed: MutableFloatState,
) {
    var lastFrame = 0L
    while (true) {
        withFrameNanos { now ->
            if (lastFrame != 0L) {
                elapsed.floatValue =
                    elapsed.floatValue + (now - lastFrame) / 1_000_000_000f
            }
            lastFrame = now
        }
    }
}
