/*
 * Describes one conversation summary as serialized JSON, mapping snake_case keys onto camelCase
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing ID keys decode as null; any other missing key makes decoding fail.
 */
@Serializable
data class AgentConversationSummaryResponse(
  @SerialName("conversation_id") val conversationId: String,
  @SerialName("reference_knowledge_base_id") val referenceKnowledgeBaseId: String? = null,
  @SerialName("task_id") val taskId: String? = null,
  val title: String,
  @SerialName("turn_count") val turnCount: Long,
  @SerialName("updated_at") val updatedAt: String,
)
