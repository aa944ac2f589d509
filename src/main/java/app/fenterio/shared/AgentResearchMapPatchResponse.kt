/*
 * Holds a serializable research map patch: nodes, relations, ids of nodes and relations to remove,
 * and a schema version, with snake_case JSON names for multiword fields.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgentResearchMapPatchResponse(
    val nodes: List<AgentResearchMapNodeResponse>,
    val relations: List<AgentResearchMapRelationResponse>,
    @SerialName("remove_node_ids")
    val removeNodeIds: List<String>,
    @SerialName("remove_relation_ids")
    val removeRelationIds: List<String>,
    @SerialName("schema_version")
    val schemaVersion: Long,
)
