/*
 * Serializable request whose only field, the expected version, is named expected_version in JSON.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmResearchDocumentRequest(
    @SerialName("expected_version") val expectedVersion: Long,
)
