/*
 * Fetches the profile and stores it only if the owner and api are still current.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi

internal suspend fun loadHomeProfile(
    api: FenterioApi,
    model: AppViewModel,
    owner: String,
) {
    val profile = api.profile()
    if (model.sessionOwner != owner || model.api !== api) return
    // settingsConflictReady turns true when a conflict exists and is never reset here.
    model.update {
        it.copy(
            profile = profile,
            settingsConflictReady = it.settingsConflict || it.settingsConflictReady,
        )
    }
}
