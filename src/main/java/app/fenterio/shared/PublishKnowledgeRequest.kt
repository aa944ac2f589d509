/*
 * Serializable input for publishing knowledge, carrying a flag that confirms the content is
 * public.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent description or topics decode as null, while title and confirm_public_content must be
 * present.
 */
@Serializable
data class PublishKnowledgeRequest(
  @SerialName("confirm_public_content") val confirmPublicContent: Boolean,
  val description: String? = null,
  val title: String,
  val topics: List<String>? = null,
)
