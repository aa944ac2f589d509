/*
 * Serializable record of a knowledge publication's metadata, with three properties read from
 * snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding requires every key to be present.
 */
@Serializable
data class PublicKnowledgePublicationResponse(
  val description: String,
  @SerialName("document_count") val documentCount: Long,
  @SerialName("knowledge_base_id") val knowledgeBaseId: String,
  @SerialName("published_at") val publishedAt: String,
  val title: String,
  val topics: List<String>,
)
