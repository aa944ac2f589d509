/*
 * Starts the account menu's subscription and credits loads as two child coroutines of the receiver
 * scope and suspends until both have finished.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.loadAccountMenuJobs(
    current: FenterioApi,
    model: AppViewModel,
    owner: String,
) {
    listOf<Job>(
        launch { loadAccountMenuSubscription(current, model, owner) },
        launch { loadAccountMenuCredits(current, model, owner) },
    ).joinAll()
}
