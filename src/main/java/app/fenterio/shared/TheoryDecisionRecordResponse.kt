/*
 * Holds one recorded decision about a candidate; kotlinx.serialization maps the snake_case JSON
 * keys onto these properties through SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only revisedApplicability has a default, so decoding fails if any other key is missing, while a
 * missing revised_applicability becomes null.
 */
@Serializable
data class TheoryDecisionRecordResponse(
    val action: String,
    @SerialName("candidate_id") val candidateId: String,
    @SerialName("candidate_version") val candidateVersion: Long,
    @SerialName("decision_id") val decisionId: String,
    val reason: String,
    @SerialName("recorded_at") val recordedAt: String,
    @SerialName("related_candidate_ids") val relatedCandidateIds: List<String>,
    @SerialName("related_source_ids") val relatedSourceIds: List<String>,
    @SerialName("revised_applicability") val revisedApplicability: String? = null,
)
