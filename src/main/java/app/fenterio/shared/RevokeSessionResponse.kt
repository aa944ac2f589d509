/*
 * Serializable response saying whether the session named by the session_id field was revoked.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RevokeSessionResponse(
    val revoked: Boolean,
    @SerialName("session_id") val sessionId: String,
)
