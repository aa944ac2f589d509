/*
 * Fetches history, then stores it only if the session owner and api instance are still current.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi

internal suspend fun loadHomeHistory(
    model: AppViewModel,
    owner: String,
    api: FenterioApi,
) {
    val history = api.history()
    if (model.sessionOwner != owner || model.api !== api) return
    model.update { it.copy(history = history) }
}
