/*
 * Serializable request carrying a document's summary, its topics and optional relations.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

/**
 * Only relations may be omitted from the input, decoding as null; summary and topics are required.
 */
@Serializable
data class UpdateDocumentKnowledgeRequest(
    val relations: List<UpdateKnowledgeRelation>? = null,
    val summary: String,
    val topics: List<UpdateKnowledgeTopic>
)
