/*
 * Holds one serializable text segment, with its kind, locator, ordinal position and the IDs of its
 * parse and segment.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only parseId and segmentId map to the snake_case keys parse_id and segment_id; other keys match
 * the property names.
 */
@Serializable
data class SharedSourceSegmentResponse(
    val kind: String,
    val locator: ResearchMaterialLocatorResponse,
    val ordinal: Long,
    @SerialName("parse_id")
    val parseId: String,
    @SerialName("segment_id")
    val segmentId: String,
    val text: String,
)
