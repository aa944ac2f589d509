/*
 * Holds a research task's navigation state as it is decoded from or encoded to JSON with
 * kotlinx.serialization, mapping snake_case keys onto Kotlin properties. The nested blocker, retry
 * and phenomenon summary objects are carried by their own response types.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResearchTaskNavigationResponse(
    @SerialName("adopted_theory_count")
    val adoptedTheoryCount: Long,
    @SerialName("allowed_actions")
    val allowedActions: List<String>,
    val blocker: ResearchTaskNavigationBlockerResponse? = null,
    @SerialName("conversation_id")
    val conversationId: String? = null,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("current_framework_id")
    val currentFrameworkId: String? = null,
    @SerialName("current_match_run_id")
    val currentMatchRunId: String? = null,
    @SerialName("current_material_intake_run_id")
    val currentMaterialIntakeRunId: String? = null,
    @SerialName("current_method_plan_id")
    val currentMethodPlanId: String? = null,
    @SerialName("current_method_plan_status")
    val currentMethodPlanStatus: String? = null,
    @SerialName("current_phenomenon_candidate_id")
    val currentPhenomenonCandidateId: String? = null,
    @SerialName("current_stage")
    val currentStage: String,
    @SerialName("current_theory_plan_id")
    val currentTheoryPlanId: String? = null,
    @SerialName("entry_mode")
    val entryMode: String,
    @SerialName("entry_type")
    val entryType: String,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String? = null,
    @SerialName("last_central_tool")
    val lastCentralTool: String? = null,
    @SerialName("method_orientation")
    val methodOrientation: String? = null,
    @SerialName("next_action_label")
    val nextActionLabel: String,
    @SerialName("phenomenon_summary")
    val phenomenonSummary: ResearchTaskPhenomenonSummaryResponse? = null,
    @SerialName("project_stage")
    val projectStage: String? = null,
    @SerialName("project_title")
    val projectTitle: String,
    @SerialName("resume_path")
    val resumePath: String,
    @SerialName("retry")
    val retry: ResearchTaskNavigationRetryResponse? = null,
    @SerialName("seed_theory_id")
    val seedTheoryId: String? = null,
    @SerialName("seed_theory_name")
    val seedTheoryName: String? = null,
    @SerialName("source_run_id")
    val sourceRunId: String? = null,
    @SerialName("source_turn_id")
    val sourceTurnId: String? = null,
    @SerialName("stage_label")
    val stageLabel: String,
    val status: String,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("updated_at")
    val updatedAt: String,
    val version: Long,
)
