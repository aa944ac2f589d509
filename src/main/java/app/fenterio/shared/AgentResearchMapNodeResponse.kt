/*
 * Carries one node record decoded from or encoded to JSON, mapping snake_case keys onto Kotlin
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only summary and userEdited may be missing from input, and they default to null.
 */
@Serializable
data class AgentResearchMapNodeResponse(
    @SerialName("citation_ids")
    val citationIds: List<String>,
    val id: String,
    val kind: String,
    val status: String,
    val summary: String? = null,
    val title: String,
    @SerialName("user_edited")
    val userEdited: Boolean? = null,
)
