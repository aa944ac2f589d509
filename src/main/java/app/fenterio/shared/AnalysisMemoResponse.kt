/*
 * Holds one analysis memo decoded from JSON with kotlinx.serialization, where @SerialName maps
 * snake_case keys onto camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be missing from the input, while a missing key for any
 * property without a default makes decoding fail.
 */
@Serializable
data class AnalysisMemoResponse(
    @SerialName("agent_run_id") val agentRunId: String? = null,
    @SerialName("agent_turn_id") val agentTurnId: String? = null,
    @SerialName("annotation_ids") val annotationIds: List<String>,
    val content: String,
    @SerialName("conversation_id") val conversationId: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("decided_at") val decidedAt: String? = null,
    @SerialName("decision_reason") val decisionReason: String? = null,
    @SerialName("memo_id") val memoId: String,
    @SerialName("memo_kind") val memoKind: String,
    val source: String,
    val status: String,
    @SerialName("task_id") val taskId: String,
    val title: String,
    @SerialName("tool_call_id") val toolCallId: String? = null,
    val version: Long,
)
