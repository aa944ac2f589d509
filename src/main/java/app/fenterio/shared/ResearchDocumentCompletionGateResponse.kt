/*
 * Holds a research document's completion-gate result for kotlinx serialization, mapping two
 * snake_case JSON keys onto camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails whenever any of these keys is missing.
 */
@Serializable
data class ResearchDocumentCompletionGateResponse(
    val blockers: List<String>,
    val checks: List<ResearchDocumentCompletionCheckResponse>,
    @SerialName("document_id") val documentId: String,
    @SerialName("pending_proposal_count") val pendingProposalCount: Long,
    val ready: Boolean,
    val version: Long,
)
