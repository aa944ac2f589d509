/*
 * Holds the JSON-decoded state of an agent run, pairing the request that started it with any
 * partial answer, its status and whether cancellation was requested.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field except toolSummary must appear in the JSON, and a missing tool_summary key decodes
 * as null.
 */
@Serializable
data class AgentRunRecoveryResponse(
    @SerialName("cancel_requested")
    val cancelRequested: Boolean,
    @SerialName("idempotency_key")
    val idempotencyKey: String,
    @SerialName("partial_answer")
    val partialAnswer: String,
    val request: AgentTurnRequest,
    @SerialName("run_id")
    val runId: String,
    val status: String,
    @SerialName("tool_summary")
    val toolSummary: List<Map<String, JsonElement>>? = null,
    @SerialName("updated_at")
    val updatedAt: String,
)
