/*
 * Holds a serializable personal graph payload with nodes, edges, sources keyed by string, counts
 * and display fields.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present; releaseId has no
 * SerialName, so its JSON key stays camelCase.
 */
@Serializable
data class PersonalGraphResponse(
    @SerialName("avatar_id") val avatarId: String,
    val color: String,
    @SerialName("document_count") val documentCount: Long,
    val edges: List<PersonalGraphEdge>,
    val mode: String,
    val name: String,
    val nodes: List<PersonalGraphNode>,
    @SerialName("pending_count") val pendingCount: Long,
    val releaseId: String,
    val sources: Map<String, PersonalGraphSource>,
    @SerialName("topic_count") val topicCount: Long,
)
