/*
 * Serializable request with an optional conversation_id that is null when the key is absent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentMaterialContextRequest(
    @SerialName("conversation_id")
    val conversationId: String? = null,
)
