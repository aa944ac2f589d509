/*
 * Declares a JSON-serializable record of an evidence reference, mapping snake_case keys onto
 * Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only evidence_ref_id and source_id must be present when decoding, and a missing one fails
 * deserialization. The other fields default to null, and locator keeps each value as raw JSON
 * without a fixed schema.
 */
@Serializable
data class ResearchDocumentEvidenceRefContract(
    @SerialName("annotation_id")
    val annotationId: String? = null,
    @SerialName("evidence_ref_id")
    val evidenceRefId: String,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String? = null,
    @SerialName("locator")
    val locator: Map<String, JsonElement>? = null,
    @SerialName("material_id")
    val materialId: String? = null,
    @SerialName("parse_id")
    val parseId: String? = null,
    @SerialName("segment_id")
    val segmentId: String? = null,
    @SerialName("source_id")
    val sourceId: String,
    @SerialName("source_kind")
    val sourceKind: String? = null
)
