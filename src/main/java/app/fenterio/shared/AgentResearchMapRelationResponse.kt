/*
 * Serializable relation record linking a source string to a target string.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class AgentResearchMapRelationResponse(
    val id: String,
    val label: String? = null,
    val relation: String,
    val source: String,
    val target: String,
)
