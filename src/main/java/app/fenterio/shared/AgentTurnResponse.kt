/*
 * Models one agent turn for kotlinx.serialization: user and assistant messages, a turn id, and
 * optional canvas patches, tool traces and release id under snake_case keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional keys decode as null, but a missing turn_id, user or assistant makes decoding
 * fail.
 */
@Serializable
public data class AgentTurnResponse(
    val assistant: AgentMessageResponse,
    @SerialName("canvas_patches")
    val canvasPatches: List<AgentResearchMapPatchResponse>? = null,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String? = null,
    @SerialName("tool_traces")
    val toolTraces: List<AgentToolTraceResponse>? = null,
    @SerialName("turn_id")
    val turnId: String,
    val user: AgentMessageResponse
)
