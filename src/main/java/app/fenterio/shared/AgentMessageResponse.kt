/*
 * Models one agent message decoded from JSON through kotlinx.serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only citations may be missing and then becomes null; every other key is required.
 */
@Serializable
data class AgentMessageResponse(
    val citations: List<AgentCitationResponse>? = null,
    val content: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("message_id") val messageId: String,
    val role: String,
    val sequence: Long,
)
