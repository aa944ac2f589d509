/*
 * Serializable pair of a model id and an effort string.
 */
package app.fenterio.android

import kotlinx.serialization.Serializable

@Serializable
data class SavedSelection(val modelId: String, val effort: String)
