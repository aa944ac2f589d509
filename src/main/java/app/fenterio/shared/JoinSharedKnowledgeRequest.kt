/*
 * Serializable wrapper for a single required share token, written and read under the key
 * share_token.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JoinSharedKnowledgeRequest(
    @SerialName("share_token")
    val shareToken: String,
)
