package app.fenterio.android

import app.fenterio.core.FenterioApi
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadSessionsSection(api: FenterioApi, model: AppViewModel, owner: String) {
    read(model, owner, api) {
        // Only the items list of the response is kept in state, and only for the still-current
        // session.
        val page = api.sessions()
        // Drop the result if the session or API changed while loading
        if (model.sessionOwner == owner && model.api == api) model.update { it.copy(sessions = page.items) }
    }
}
