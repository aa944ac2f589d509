/*
 * Serializable request body with one optional field, expectedDocumentVersion, read and written
 * under the JSON key expected_document_version and null when absent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcceptResearchDocumentProposalRequest(
    @SerialName("expected_document_version")
    val expectedDocumentVersion: Long? = null,
)
