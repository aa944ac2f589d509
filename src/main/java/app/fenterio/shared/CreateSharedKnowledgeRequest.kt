/*
 * Serializable request with a required name and an optional description that defaults to null.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class CreateSharedKnowledgeRequest(
    val description: String? = null,
    val name: String
)
