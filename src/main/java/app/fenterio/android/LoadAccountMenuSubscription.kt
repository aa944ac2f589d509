/*
 * Loads the account menu's subscription through the API's native client, then stores it or sets
 * subscriptionFailed, but only for the session that started the load.
 */
package app.fenterio.android

import app.fenterio.core.ApiFailure
import app.fenterio.core.FenterioApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadAccountMenuSubscription(current: FenterioApi, model: AppViewModel, owner: String) {
    try {
        val value = current.native.getSubscription()
        // A result that arrives after a logout or API switch is dropped here.
        if (model.api == current && model.sessionOwner == owner) {
            model.update { it.copy(subscription = value) }
        }
    } catch (e: Exception) {
        // Rethrown so that cancellation ends the coroutine instead of being recorded as a failure.
        if (e is CancellationException) throw e
        // Only the still-current session reacts to the failure; 401 goes to the general error handling
        if (model.api == current && model.sessionOwner == owner) {
            if (e is ApiFailure && e.status == 401) model.report(e)
            else model.update { it.copy(subscriptionFailed = true) }
        }
    }
}
