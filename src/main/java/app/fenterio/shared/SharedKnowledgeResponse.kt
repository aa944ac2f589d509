/*
 * Holds one shared knowledge collection decoded by kotlinx.serialization, with nested documents
 * and publication details; SerialName maps the snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and viewerAccess lack defaults, so decoding fails if either key is missing; any other
 * absent field becomes null.
 */
@Serializable
data class SharedKnowledgeResponse(
  val description: String? = null,
  val documents: List<SharedDocumentResponse>? = null,
  val id: String,
  val name: String? = null,
  val publication: PublicKnowledgePublicationResponse? = null,
  @SerialName("ready_document_count") val readyDocumentCount: Long? = null,
  @SerialName("share_token") val shareToken: String? = null,
  @SerialName("sharing_enabled") val sharingEnabled: Boolean? = null,
  @SerialName("viewer_access") val viewerAccess: String
)
