package app.fenterio.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onEnter] when the current lifecycle owner reaches `STARTED` (or already is there),
 * and [onLeave] when it stops or when the effect is disposed.
 */
@Composable
internal fun FeatureVisibility(
    identity: Any,
    onEnter: () -> Unit,
    onLeave: () -> Unit,
) {
    val owner = LocalLifecycleOwner.current
    // Latest callbacks are read through state, so passing new lambdas never restarts the effect or
    // fires extra enter and leave calls.
    val currentOnEnter = rememberUpdatedState(onEnter)
    val currentOnLeave = rememberUpdatedState(onLeave)
    // A change of owner or identity disposes this effect, calling onLeave, then registers again on
    // the new owner.
    DisposableEffect(owner, identity) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) currentOnEnter.value()
            if (event == Lifecycle.Event.ON_STOP) currentOnLeave.value()
        }
        // An owner that has already started replays ON_START to the new observer, so onEnter runs once.
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
            currentOnLeave.value()
        }
    }
}
