/*
 * Describes a JSON record for an agent run, mapping snake_case keys to Kotlin properties through
 * kotlinx.serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only request and turnId have defaults, so decoding throws if any of the other seven keys is
 * missing; status is kept as a free-form string.
 */
@Serializable
data class AgentRunLookupResponse(
    @SerialName("cancel_requested") val cancelRequested: Boolean,
    @SerialName("conversation_id") val conversationId: String,
    @SerialName("idempotency_key") val idempotencyKey: String,
    @SerialName("partial_answer") val partialAnswer: String,
    val request: AgentTurnRequest? = null,
    @SerialName("run_id") val runId: String,
    val status: String,
    @SerialName("turn_id") val turnId: String? = null,
    @SerialName("updated_at") val updatedAt: String,
)
