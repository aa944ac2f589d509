/*
 * Packages the auth screen's state holders into a no-argument callback that calls back with them
 * each time it runs.
 */
package app.fenterio.android

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AuthScreenBackAction(
    private val state: AppState,
    private val vm: AppViewModel,
    private val error: MutableState<String>,
    private val visible: MutableState<Boolean>,
    private val register: MutableState<Boolean>,
    private val step: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        back(state, vm, error, visible, register, step)
    }
}
