/*
 * Defines the JSON shape of a case comparison, which kotlinx.serialization maps between snake_case
 * keys and Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CaseComparisonResponse(
    @SerialName("agent_run_id") val agentRunId: String? = null,
    @SerialName("agent_turn_id") val agentTurnId: String? = null,
    @SerialName("case_labels") val caseLabels: List<String>,
    @SerialName("comparison_id") val comparisonId: String,
    @SerialName("competing_explanations") val competingExplanations: List<String>,
    @SerialName("conversation_id") val conversationId: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("decided_at") val decidedAt: String? = null,
    @SerialName("decision_reason") val decisionReason: String? = null,
    @SerialName("evidence_gaps") val evidenceGaps: List<String>,
    val findings: List<ComparisonFindingContract>,
    @SerialName("next_steps") val nextSteps: List<NextResearchStepContract>,
    val question: String,
    val source: String,
    val status: String,
    @SerialName("task_id") val taskId: String,
    @SerialName("theory_implication") val theoryImplication: String,
    @SerialName("time_labels") val timeLabels: List<String>,
    val title: String,
    @SerialName("tool_call_id") val toolCallId: String? = null,
    val version: Long,
)
