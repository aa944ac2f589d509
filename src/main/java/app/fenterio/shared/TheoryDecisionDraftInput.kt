/*
 * Holds a kotlinx.serialization payload for a draft decision on one candidate at a given version,
 * mapping snake_case JSON keys onto the properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only candidateId and candidateVersion lack defaults, so decoding fails when either key is
 * absent; every other field falls back to null.
 */
@Serializable
data class TheoryDecisionDraftInput(
    val action: String? = null,
    @SerialName("candidate_id")
    val candidateId: String,
    @SerialName("candidate_version")
    val candidateVersion: Long,
    val reason: String? = null,
    @SerialName("related_candidate_ids")
    val relatedCandidateIds: List<String>? = null,
    @SerialName("related_source_ids")
    val relatedSourceIds: List<String>? = null,
    @SerialName("revised_applicability")
    val revisedApplicability: String? = null,
)
