/*
 * Holds the current code and the auth form's state holders in a no-argument callback that passes
 * them all to submit.
 */
package app.fenterio.android

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AuthScreenSubmitAction(
    private val state: AppState,
    private val code: String,
    private val vm: AppViewModel,
    private val error: MutableState<String>,
    private val step: MutableIntState,
    private val register: MutableState<Boolean>,
    private val email: MutableState<String>,
    private val origin: MutableState<String>,
    private val password: MutableState<String>,
    private val confirmation: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        submit(state, code, vm, error, step, register, email, origin, password, confirmation)
    }
}
