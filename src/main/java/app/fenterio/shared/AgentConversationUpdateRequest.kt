/*
 * Request body holding only a conversation title, under JSON key "title".
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class AgentConversationUpdateRequest(
  val title: String,
)
