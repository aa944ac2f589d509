/*
 * Holds one evidence reference as a kotlinx.serialization data class, mapping snake_case JSON keys
 * onto camelCase properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if evidence_ref_id, source_id or source_kind is missing; other keys default to
 * null, and locator uses its property name as its key.
 */
@Serializable
data class MethodPlanEvidenceRefContract(
    @SerialName("annotation_id") val annotationId: String? = null,
    @SerialName("evidence_ref_id") val evidenceRefId: String,
    @SerialName("knowledge_release_id") val knowledgeReleaseId: String? = null,
    val locator: String? = null,
    @SerialName("material_id") val materialId: String? = null,
    @SerialName("parse_id") val parseId: String? = null,
    @SerialName("segment_id") val segmentId: String? = null,
    @SerialName("source_id") val sourceId: String,
    @SerialName("source_kind") val sourceKind: String
)
