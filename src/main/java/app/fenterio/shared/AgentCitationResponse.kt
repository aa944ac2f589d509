/*
 * Holds one citation record decoded from or encoded to JSON with kotlinx.serialization, mapping
 * snake_case keys to camelCase properties through SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * citationId, kind and label have no defaults, so decoding fails when their keys are missing;
 * every other field becomes null when absent, and locator keeps its values as untyped JSON
 * elements.
 */
@Serializable
data class AgentCitationResponse(
    @SerialName("citation_id")
    val citationId: String,
    val deleted: Boolean? = null,
    val excerpt: String? = null,
    val kind: String,
    @SerialName("knowledge_base_id")
    val knowledgeBaseId: String? = null,
    @SerialName("knowledge_id")
    val knowledgeId: String? = null,
    val label: String,
    val locator: Map<String, JsonElement>? = null,
    @SerialName("material_id")
    val materialId: String? = null,
    @SerialName("parse_id")
    val parseId: String? = null,
    @SerialName("segment_id")
    val segmentId: String? = null,
    @SerialName("source_id")
    val sourceId: String? = null,
    @SerialName("source_kind")
    val sourceKind: String? = null,
)
