/*
 * Describes a conversation record for kotlinx.serialization, mapping snake_case JSON keys to
 * Kotlin properties and nesting turns, research map and unfinished runs as their own types.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent from the JSON; fields without defaults must be present
 * or decoding fails. Timestamps stay unparsed strings.
 */
@Serializable
data class AgentConversationResponse(
    @SerialName("canvas_edit_version")
    val canvasEditVersion: Long? = null,
    @SerialName("conversation_id")
    val conversationId: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("reference_knowledge_base_id")
    val referenceKnowledgeBaseId: String? = null,
    @SerialName("research_map")
    val researchMap: AgentResearchMapResponse,
    @SerialName("task_id")
    val taskId: String? = null,
    val title: String,
    @SerialName("turn_count")
    val turnCount: Long,
    val turns: List<AgentTurnResponse>,
    @SerialName("unfinished_runs")
    val unfinishedRuns: List<AgentRunRecoveryResponse>? = null,
    @SerialName("updated_at")
    val updatedAt: String
)
