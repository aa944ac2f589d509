/*
 * Runs the history load inside readHome, passing the same model, owner and api.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi

internal suspend fun loadHomeHistoryScope(
    model: AppViewModel,
    owner: String,
    api: FenterioApi,
) =
    readHome(model, owner, api) {
        loadHomeHistory(model, owner, api)
    }
