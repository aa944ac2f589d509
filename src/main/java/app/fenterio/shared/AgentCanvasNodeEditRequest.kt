/*
 * Serializable request body that carries a new title and summary, together with the expected
 * title, summary and version.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only expected_summary has a default, so JSON without that key still decodes and gives null.
 */
@Serializable
data class AgentCanvasNodeEditRequest(
    @SerialName("expected_summary") val expectedSummary: String? = null,
    @SerialName("expected_title") val expectedTitle: String,
    @SerialName("expected_version") val expectedVersion: Long,
    val summary: String,
    val title: String,
)
