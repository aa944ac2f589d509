/*
 * Holds the request for saving a theory decision draft as a serializable class whose snake_case
 * JSON keys map onto Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * completionBasis and both expected versions have no default, so decoding fails when their keys
 * are absent; the lists and the acknowledgement reason default to null when omitted.
 */
@Serializable
data class SaveTheoryDecisionDraftRequest(
    @SerialName("acknowledged_candidate_ids")
    val acknowledgedCandidateIds: List<String>? = null,
    @SerialName("completion_basis")
    val completionBasis: String,
    @SerialName("decisions")
    val decisions: List<TheoryDecisionDraftInput>? = null,
    @SerialName("expected_draft_version")
    val expectedDraftVersion: Long,
    @SerialName("expected_match_run_version")
    val expectedMatchRunVersion: Long,
    @SerialName("failed_candidate_ids")
    val failedCandidateIds: List<String>? = null,
    @SerialName("partial_completion_acknowledgement_reason")
    val partialCompletionAcknowledgementReason: String? = null,
    @SerialName("relations")
    val relations: List<TheoryRelationInput>? = null,
    @SerialName("use_assignments")
    val useAssignments: List<TheoryUseAssignmentInput>? = null
)
