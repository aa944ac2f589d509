/*
 * Serializes a document's list of versions as document_id plus items, each a
 * ResearchDocumentResponse.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResearchDocumentVersionListResponse(
    @SerialName("document_id")
    val documentId: String,
    val items: List<ResearchDocumentResponse>,
)
