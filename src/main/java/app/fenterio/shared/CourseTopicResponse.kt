/*
 * Course topic data read from or written to JSON with kotlinx.serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "segment_ids" maps to segmentIds; other keys match property names.
 */
@Serializable
data class CourseTopicResponse(
    @SerialName("segment_ids") val segmentIds: List<String>,
    val summary: String,
    val title: String,
)
