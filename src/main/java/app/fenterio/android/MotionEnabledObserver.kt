/*
 * On each content change notification, writes readMotionEnabled(context) into a Compose
 * MutableState so readers recompose; the Handler sets the callback thread.
 */
package app.fenterio.android

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import androidx.compose.runtime.MutableState

internal class MotionEnabledObserver(
    private val context: Context,
    private val enabled: MutableState<Boolean>,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        enabled.value = readMotionEnabled(context)
    }
}
