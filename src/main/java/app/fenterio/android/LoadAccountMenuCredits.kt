/*
 * Loads the account menu's credits into the view model, or sets a failure flag, but only while the
 * same API instance and session owner are still current.
 */
package app.fenterio.android

import app.fenterio.core.ApiFailure
import app.fenterio.core.FenterioApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadAccountMenuCredits(current: FenterioApi, model: AppViewModel, owner: String) {
    try {
        val value = current.credits()
        // Checked after the fetch returns, because the session can change while the call is
        // suspended.
        if (model.api == current && model.sessionOwner == owner) {
            model.update { it.copy(credits = value) }
        }
    } catch (e: Exception) {
        // Rethrown so that cancellation ends the coroutine instead of setting creditsFailed.
        if (e is CancellationException) throw e
        // Only the still-current session reacts to the failure; 401 goes to the general error handling
        if (model.api == current && model.sessionOwner == owner) {
            if (e is ApiFailure && e.status == 401) model.report(e)
            else model.update { it.copy(creditsFailed = true) }
        }
    }
}
