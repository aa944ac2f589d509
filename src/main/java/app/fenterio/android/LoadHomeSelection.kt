/*
 * Fetches the offered models and, if the owner and api are still current, picks a model and a
 * reasoning effort and stores both with the options.
 */
package app.fenterio.android

import app.fenterio.core.FenterioApi
import app.fenterio.core.wireJson

internal suspend fun loadHomeSelection(
    model: AppViewModel,
    owner: String,
    api: FenterioApi,
) {
    val models = api.models()
    if (model.sessionOwner != owner || model.api !== api) return
    // The key holds the endpoint origin and the owner, so each server and account pair keeps its
    // own saved selection.
    val selectionKey = "selection:${api.endpoint.origin}:${owner}"
    // A missing or undecodable entry leaves saved null.
    val saved = model.store.read(selectionKey)?.let { raw ->
        runCatching { wireJson.decodeFromString<SavedSelection>(raw) }.getOrNull()
    }
    // Prefer the current model, then the saved one, else the first offered.
    val choice = models.items.find { choice -> choice.modelId == model.state.value.model }
        ?: models.items.find { choice -> choice.modelId == saved?.modelId }
        ?: models.items.firstOrNull()
    // Effort keeps the current value if the chosen model offers it, else the saved one, else the
    // model's default if it is listed, else its first; with no models, model and effort both
    // become null.
    model.update {
        it.copy(
            modelOptions = models,
            model = choice?.modelId,
            effort = choice?.reasoningEfforts
                ?.find { effort -> effort == it.effort }
                ?: choice?.reasoningEfforts?.find { effort -> effort == saved?.effort }
                ?: choice?.defaultReasoningEffort?.takeIf { effort ->
                    choice?.reasoningEfforts?.contains(effort) == true
                }
                ?: choice?.reasoningEfforts?.firstOrNull(),
        )
    }
}
