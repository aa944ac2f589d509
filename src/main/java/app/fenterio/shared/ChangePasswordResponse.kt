package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response to a password change.
 *
 * [revokedSessionCount] is the number of sessions that were revoked.
 */
@Serializable
data class ChangePasswordResponse(
    @SerialName("revoked_session_count") val revokedSessionCount: Long,
)
