/*
 * Describes a memory record's JSON form, mapping snake_case keys onto camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the four source and task fields default to null, so they may be absent from the JSON; any
 * other missing key makes decoding fail.
 */
@Serializable
data class MemoryResponse(
    val content: String,
    @SerialName("created_at") val createdAt: String,
    val key: String,
    @SerialName("memory_id") val memoryId: String,
    val origin: String,
    @SerialName("source_conversation_id") val sourceConversationId: String? = null,
    @SerialName("source_message_id") val sourceMessageId: String? = null,
    @SerialName("source_quote") val sourceQuote: String? = null,
    @SerialName("task_id") val taskId: String? = null,
    @SerialName("updated_at") val updatedAt: String,
    val version: Long,
)
