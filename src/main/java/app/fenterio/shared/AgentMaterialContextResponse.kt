/*
 * Serializable response pairing a required conversation_id with a required task_id; decoding fails
 * when either key is missing.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentMaterialContextResponse(
    @SerialName("conversation_id")
    val conversationId: String,
    @SerialName("task_id")
    val taskId: String,
)
