/*
 * Carries a title, summary and segment id list as a serializable value.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only segmentIds is renamed; it is written and read as "segment_ids".
 */
@Serializable
data class UpdateKnowledgeTopic(
    @SerialName("segment_ids")
    val segmentIds: List<String>,
    val summary: String,
    val title: String,
)
