/*
 * Models one text segment for kotlinx serialization, tied to its material and parse by
 * identifiers.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three identifier fields take snake_case JSON keys through SerialName.
 */
@Serializable
data class ResearchMaterialSegmentResponse(
    val kind: String,
    val locator: ResearchMaterialLocatorResponse,
    @SerialName("material_id")
    val materialId: String,
    val ordinal: Long,
    @SerialName("parse_id")
    val parseId: String,
    @SerialName("segment_id")
    val segmentId: String,
    val text: String,
)
