/*
 * Serializable labelled link from a source to a target, citing the segments behind it.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the four fields has a default, so decoding needs each key; segmentIds uses the key
 * segment_ids.
 */
@Serializable
data class CourseRelationResponse(
    val label: String,
    @SerialName("segment_ids")
    val segmentIds: List<String>,
    val source: String,
    val target: String,
)
