/*
 * Serializable node record holding an id, label, node type and a Long level.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class PersonalGraphNode(
    val id: String,
    val label: String,
    val level: Long,
    val nodeType: String,
)
