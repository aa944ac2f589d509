/*
 * Holds a serializable decision about a candidate: an action, the candidate's id and version, a
 * reason, and related ids.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys for multi-word fields are snake_case; the last two fields default to null, so input
 * may omit them when decoded.
 */
@Serializable
data class TheoryDecisionInput(
    val action: String,
    @SerialName("candidate_id")
    val candidateId: String,
    @SerialName("candidate_version")
    val candidateVersion: Long,
    val reason: String,
    @SerialName("related_candidate_ids")
    val relatedCandidateIds: List<String>,
    @SerialName("related_source_ids")
    val relatedSourceIds: List<String>? = null,
    @SerialName("revised_applicability")
    val revisedApplicability: String? = null
)
