package app.fenterio.android

import app.fenterio.core.FenterioApi

internal suspend fun loadHomeScope(
    model: AppViewModel,
    owner: String,
    api: FenterioApi,
) =
    readHome(model, owner, api) {
        loadHomeProfile(api, model, owner)
    }
