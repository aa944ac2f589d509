/*
 * Unregisters a MotionEnabledObserver from the context's content resolver when a Compose
 * DisposableEffect leaves composition.
 */
package app.fenterio.android

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class MotionEnabledDisposable(
    private val context: Context,
    private val observer: MotionEnabledObserver,
) : DisposableEffectResult {
    override fun dispose() {
        context.contentResolver.unregisterContentObserver(observer)
    }
}
