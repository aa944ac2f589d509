/*
 * Models a confirmed theory plan in JSON, with kotlinx.serialization mapping the snake_case keys
 * onto the camelCase properties; decisions, relations and version use their own names as keys. The
 * phenomenon snapshot and the lists of decisions, relations and use assignments are handled by
 * their own serializers.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default and none is nullable, so decoding fails when any of the fifteen keys
 * is absent or null.
 */
@Serializable
data class ConfirmedTheoryPlanResponse(
    @SerialName("adopted_candidate_ids")
    val adoptedCandidateIds: List<String>,
    @SerialName("allowed_actions")
    val allowedActions: List<String>,
    @SerialName("confirmed_at")
    val confirmedAt: String,
    @SerialName("confirmed_phenomenon")
    val confirmedPhenomenon: PhenomenonSnapshotResponse,
    @SerialName("decision_set_id")
    val decisionSetId: String,
    val decisions: List<TheoryDecisionRecordResponse>,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String,
    @SerialName("match_run_id")
    val matchRunId: String,
    @SerialName("phenomenon_query_id")
    val phenomenonQueryId: String,
    @SerialName("phenomenon_version")
    val phenomenonVersion: Long,
    val relations: List<TheoryRelationResponse>,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("theory_plan_id")
    val theoryPlanId: String,
    @SerialName("use_assignments")
    val useAssignments: List<TheoryUseAssignmentResponse>,
    val version: Long,
)
