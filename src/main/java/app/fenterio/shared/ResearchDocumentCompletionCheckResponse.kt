/*
 * Serializable result of one completion check, with its pass flag and text.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class ResearchDocumentCompletionCheckResponse(
    val code: String,
    val detail: String,
    val label: String,
    val passed: Boolean,
)
