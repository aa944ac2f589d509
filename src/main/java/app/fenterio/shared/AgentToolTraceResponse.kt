package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Trace entry for a single agent tool call: the tool, its phase and, when
 * present, its input, output, detail and error.
 */
@Serializable
data class AgentToolTraceResponse(
    @SerialName("call_id") val callId: String,
    val detail: String? = null,
    val error: String? = null,
    val input: Map<String, JsonElement>? = null,
    val output: JsonElement? = null,
    val phase: String,
    val tool: String,
)
