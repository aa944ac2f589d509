/*
 * Describes a research material record as JSON for kotlinx.serialization, mapping the snake_case
 * keys onto Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be missing from the JSON. Every other property must be
 * present, or decoding fails under the library's default settings. Because segments defaults to
 * null, a payload can leave out the list while the required segmentCount is still read.
 */
@Serializable
data class ResearchMaterialResponse(
    @SerialName("display_name") val displayName: String,
    @SerialName("error_code") val errorCode: String? = null,
    val filename: String,
    @SerialName("ingestion_job_id") val ingestionJobId: String? = null,
    @SerialName("ingestion_status") val ingestionStatus: String? = null,
    @SerialName("is_current_parse") val isCurrentParse: Boolean,
    @SerialName("material_format") val materialFormat: String,
    @SerialName("material_id") val materialId: String,
    @SerialName("material_kind") val materialKind: String,
    @SerialName("media_type") val mediaType: String,
    @SerialName("parse_id") val parseId: String? = null,
    @SerialName("parse_version") val parseVersion: Long? = null,
    @SerialName("segment_count") val segmentCount: Long,
    val segments: List<ResearchMaterialSegmentResponse>? = null,
    @SerialName("size_bytes") val sizeBytes: Long,
    val status: String,
    @SerialName("task_id") val taskId: String,
    @SerialName("unavailable_reason") val unavailableReason: String? = null,
    @SerialName("updated_at") val updatedAt: String,
    val version: Long,
)
