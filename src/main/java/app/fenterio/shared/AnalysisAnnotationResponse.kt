/*
 * Holds one annotation record for encoding to and decoding from JSON with kotlinx.serialization,
 * mapping snake_case keys onto Kotlin properties and carrying a nested locator object.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the nullable properties have defaults, so decoding a payload that lacks any other key
 * fails; with default encoder settings, those null defaults are left out when encoding.
 */
@Serializable
data class AnalysisAnnotationResponse(
    @SerialName("annotation_id")
    val annotationId: String,
    @SerialName("annotation_kind")
    val annotationKind: String,
    @SerialName("case_label")
    val caseLabel: String? = null,
    @SerialName("created_at")
    val createdAt: String,
    val locator: ResearchMaterialLocatorResponse,
    @SerialName("material_id")
    val materialId: String,
    val note: String,
    @SerialName("observed_at")
    val observedAt: String? = null,
    @SerialName("parse_id")
    val parseId: String,
    val quote: String? = null,
    @SerialName("quote_end")
    val quoteEnd: Long,
    @SerialName("quote_hash")
    val quoteHash: String,
    @SerialName("quote_start")
    val quoteStart: Long,
    val reflection: String? = null,
    @SerialName("segment_content_hash")
    val segmentContentHash: String,
    @SerialName("segment_id")
    val segmentId: String,
    @SerialName("source_available")
    val sourceAvailable: Boolean,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("unavailable_reason")
    val unavailableReason: String? = null,
)
