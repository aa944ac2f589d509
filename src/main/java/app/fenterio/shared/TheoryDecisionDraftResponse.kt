/*
 * Holds a theory decision draft as decoded from or encoded to JSON, mapping snake_case keys onto
 * the Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only partialCompletionAcknowledgementReason has a default, so decoding fails if any other key is
 * missing; version has no SerialName and uses its own name as the key, and the nested input types
 * must also be serializable.
 */
@Serializable
data class TheoryDecisionDraftResponse(
    @SerialName("acknowledged_candidate_ids") val acknowledgedCandidateIds: List<String>,
    @SerialName("completion_basis") val completionBasis: String,
    @SerialName("decisions") val decisions: List<TheoryDecisionDraftInput>,
    @SerialName("draft_id") val draftId: String,
    @SerialName("expected_match_run_version") val expectedMatchRunVersion: Long,
    @SerialName("failed_candidate_ids") val failedCandidateIds: List<String>,
    @SerialName("match_run_id") val matchRunId: String,
    @SerialName("partial_completion_acknowledgement_reason") val partialCompletionAcknowledgementReason: String? = null,
    @SerialName("relations") val relations: List<TheoryRelationInput>,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("use_assignments") val useAssignments: List<TheoryUseAssignmentInput>,
    val version: Long,
)
