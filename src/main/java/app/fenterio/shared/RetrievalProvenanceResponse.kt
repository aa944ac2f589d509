/*
 * Serializable record of how a retrieval ran. The mode and the retrieved chunk ids are required,
 * while the model names, index id and degraded reason default to null when absent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetrievalProvenanceResponse(
    @SerialName("degraded_reason") val degradedReason: String? = null,
    @SerialName("embedding_model") val embeddingModel: String? = null,
    val mode: String,
    @SerialName("reranker_model") val rerankerModel: String? = null,
    @SerialName("retrieval_index_id") val retrievalIndexId: String? = null,
    @SerialName("retrieved_chunk_ids") val retrievedChunkIds: List<String>,
)
