/*
 * Maps a snake_case JSON decision-set payload onto camelCase Kotlin properties, holding decisions,
 * relations and use assignments as nested lists beside ids and two Long version counters.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TheoryDecisionSetResponse(
    @SerialName("allowed_actions") val allowedActions: List<String>,
    @SerialName("completion_basis") val completionBasis: String,
    @SerialName("decision_set_id") val decisionSetId: String,
    @SerialName("decisions") val decisions: List<TheoryDecisionRecordResponse>,
    @SerialName("draft_version") val draftVersion: Long,
    @SerialName("knowledge_release_id") val knowledgeReleaseId: String,
    @SerialName("match_run_id") val matchRunId: String,
    @SerialName("relations") val relations: List<TheoryRelationResponse>,
    @SerialName("use_assignments") val useAssignments: List<TheoryUseAssignmentResponse>,
    @SerialName("version") val version: Long,
)
