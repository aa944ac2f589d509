/*
 * Serializable edge record holding source and target strings plus id, direction, layer and
 * relation type.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class PersonalGraphEdge(
    val direction: String,
    val id: String,
    val layer: String,
    val relationType: String,
    val source: String,
    val target: String,
)
