/*
 * Runs the model selection load inside readHome, passing the same model, owner and api.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi

internal suspend fun loadHomeSelectionScope(
    model: AppViewModel,
    owner: String,
    api: FenterioApi,
) =
    readHome(model, owner, api) {
        loadHomeSelection(model, owner, api)
    }
