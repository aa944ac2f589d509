/*
 * Request body whose three fields are all nullable and default to null, so any of them may be left
 * out of the JSON.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sharingEnabled maps to the sharing_enabled key.
 */
@Serializable
data class UpdateSharedKnowledgeRequest(
    val description: String? = null,
    val name: String? = null,
    @SerialName("sharing_enabled")
    val sharingEnabled: Boolean? = null
)
