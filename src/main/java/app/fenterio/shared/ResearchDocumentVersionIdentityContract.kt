/*
 * Serializes a document revision's identity, mapping the snake_case keys document_id and
 * revision_id, while version keeps its name.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResearchDocumentVersionIdentityContract(
    @SerialName("document_id")
    val documentId: String,
    @SerialName("revision_id")
    val revisionId: String,
    val version: Long,
)
