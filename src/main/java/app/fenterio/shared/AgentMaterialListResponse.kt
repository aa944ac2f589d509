/*
 * Serializable wrapper that holds ResearchMaterialResponse entries under a required items key.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class AgentMaterialListResponse(
    val items: List<ResearchMaterialResponse>,
)
