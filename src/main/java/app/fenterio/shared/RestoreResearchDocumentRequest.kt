/*
 * Serializable request body for a research document restore, with the same fields as the method
 * plan restore.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two version properties are renamed for JSON, to snake_case keys.
 */
@Serializable
data class RestoreResearchDocumentRequest(
    @SerialName("expected_version") val expectedVersion: Long,
    val reason: String,
    @SerialName("source_version") val sourceVersion: Long,
)
