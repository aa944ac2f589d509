/*
 * Runs the profile load inside readHome, passing the same model, owner and api.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi

internal suspend fun loadHomeProfileScope(
    model: AppViewModel,
    owner: String,
    api: FenterioApi,
) =
    readHome(model, owner, api) {
        loadHomeProfile(api, model, owner)
    }
