/*
 * Serializable record pairing one document with a knowledge base id and name and a list of source
 * segments; the two knowledge base fields map to snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedDocumentSourceResponse(
    val document: SharedDocumentResponse,
    @SerialName("knowledge_base_id") val knowledgeBaseId: String,
    @SerialName("knowledge_base_name") val knowledgeBaseName: String,
    val segments: List<SharedSourceSegmentResponse>,
)
