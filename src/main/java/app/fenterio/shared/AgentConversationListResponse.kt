/*
 * Wraps a list of conversation summaries in one serializable response object.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

/**
 * The summaries serialize under the property name "items".
 */
@Serializable
data class AgentConversationListResponse(
    val items: List<AgentConversationSummaryResponse>,
)
