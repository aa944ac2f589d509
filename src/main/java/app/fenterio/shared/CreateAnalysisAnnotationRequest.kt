/*
 * Defines a kotlinx serializable data class whose properties map to snake_case JSON keys through
 * SerialName, with the four nullable fields defaulting to null.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when any non-null field's key is missing, while the nullable fields may be left
 * out.
 */
@Serializable
data class CreateAnalysisAnnotationRequest(
    @SerialName("annotation_kind")
    val annotationKind: String,
    @SerialName("case_label")
    val caseLabel: String? = null,
    @SerialName("material_id")
    val materialId: String,
    val note: String,
    @SerialName("observed_at")
    val observedAt: String? = null,
    @SerialName("parse_id")
    val parseId: String,
    @SerialName("quote_end")
    val quoteEnd: Long,
    @SerialName("quote_start")
    val quoteStart: Long,
    val reflection: String? = null,
    @SerialName("segment_id")
    val segmentId: String,
)
