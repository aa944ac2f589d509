package app.fenterio.android

import app.fenterio.core.FenterioApi
import kotlinx.coroutines.CoroutineScope

/**
 * Same staleness guard as the account loader: credits apply only while owner and api are
 * unchanged.
 */
internal suspend fun CoroutineScope.loadCreditsSection(api: FenterioApi, model: AppViewModel, owner: String) {
    read(model, owner, api) {
        val credits = api.credits()
        // Drop the result if the session or API changed while loading
        if (model.sessionOwner == owner && model.api == api) model.update { it.copy(credits = credits) }
    }
}
