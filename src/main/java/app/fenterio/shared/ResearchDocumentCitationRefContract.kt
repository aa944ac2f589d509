/*
 * Serializable citation reference whose JSON uses snake_case keys for the three id fields; locator
 * and source version may be missing and then default to null.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ResearchDocumentCitationRefContract(
    @SerialName("citation_id") val citationId: String,
    val kind: String,
    val locator: Map<String, JsonElement>? = null,
    @SerialName("source_id") val sourceId: String,
    @SerialName("source_version") val sourceVersion: String? = null,
    val state: String,
)
