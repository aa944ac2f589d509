/*
 * Serializable request that bundles theory decisions, relations and use assignments with a
 * completion basis and expected version numbers for a match run and, optionally, a draft.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Multi-word properties map to snake_case JSON keys through SerialName, and only
 * expectedDraftVersion may be omitted, in which case it defaults to null.
 */
@Serializable
data class CreateTheoryDecisionsRequest(
    @SerialName("completion_basis") val completionBasis: String,
    val decisions: List<TheoryDecisionInput>,
    @SerialName("expected_draft_version") val expectedDraftVersion: Long? = null,
    @SerialName("expected_match_run_version") val expectedMatchRunVersion: Long,
    val relations: List<TheoryRelationInput>,
    @SerialName("use_assignments") val useAssignments: List<TheoryUseAssignmentInput>
)
