/*
 * Bundles a research document and a proposal into one serializable response, and decoding requires
 * both fields.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class ResearchDocumentProposalAcceptanceResponse(
    val document: ResearchDocumentResponse,
    val proposal: ResearchDocumentProposalResponse,
)
