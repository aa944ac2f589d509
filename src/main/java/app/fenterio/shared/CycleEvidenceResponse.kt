/*
 * Holds one evidence record decoded from or encoded to JSON with kotlinx.serialization, mapping
 * each snake_case key to a Kotlin property.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only caseLabel and observedAt have defaults, so input may omit those two keys; a missing key for
 * any other property makes decoding throw.
 */
@Serializable
data class CycleEvidenceResponse(
    @SerialName("annotation_id") val annotationId: String,
    @SerialName("case_label") val caseLabel: String? = null,
    @SerialName("confirmed") val confirmed: Boolean,
    @SerialName("evidence_ref_id") val evidenceRefId: String,
    @SerialName("kind") val kind: String,
    @SerialName("locator") val locator: String,
    @SerialName("material_id") val materialId: String,
    @SerialName("observed_at") val observedAt: String? = null,
    @SerialName("parse_id") val parseId: String,
    @SerialName("quote") val quote: String,
    @SerialName("segment_id") val segmentId: String,
    @SerialName("source_id") val sourceId: String,
    @SerialName("source_kind") val sourceKind: String,
    @SerialName("statement") val statement: String,
)
