/*
 * Defines a serializable response carrying research map nodes, their relations and a schema
 * version.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The schemaVersion field is read and written under the key schema_version.
 */
@Serializable
data class AgentResearchMapResponse(
    val nodes: List<AgentResearchMapNodeResponse>,
    val relations: List<AgentResearchMapRelationResponse>,
    @SerialName("schema_version") val schemaVersion: Long,
)
