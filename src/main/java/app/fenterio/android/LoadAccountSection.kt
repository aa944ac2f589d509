package app.fenterio.android

import app.fenterio.core.FenterioApi
import kotlinx.coroutines.CoroutineScope

/**
 * Captures owner and api at launch so a response that arrives after a session or API switch can be
 * recognised as stale.
 */
internal suspend fun CoroutineScope.loadAccountSection(api: FenterioApi, model: AppViewModel, owner: String) {
    read(model, owner, api) {
        val account = api.account()
        // Drop the result if the session or API changed while loading
        if (model.sessionOwner == owner && model.api == api) model.update { it.copy(account = account) }
    }
}
