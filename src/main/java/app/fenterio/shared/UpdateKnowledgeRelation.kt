/*
 * Serializable labelled relation from source to target, with its segment IDs under the key
 * segment_ids.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateKnowledgeRelation(
    val label: String,
    @SerialName("segment_ids")
    val segmentIds: List<String>,
    val source: String,
    val target: String
)
