/*
 * Serializable record of an added flag plus a knowledge base id and name, where the id reads from
 * the JSON key knowledge_base_id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedKnowledgeJoinResponse(
    val added: Boolean,
    @SerialName("knowledge_base_id") val knowledgeBaseId: String,
    val name: String,
)
