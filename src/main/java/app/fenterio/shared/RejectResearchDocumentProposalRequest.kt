/*
 * Serializable body with one required reason string, which has no default value.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class RejectResearchDocumentProposalRequest(
    val reason: String,
)
