/*
 * Describes one account session, mapping snake_case JSON keys to camelCase properties and keeping
 * timestamps as unparsed strings.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountSessionResponse(
    @SerialName("created_at") val createdAt: String,
    val current: Boolean,
    @SerialName("device_label") val deviceLabel: String,
    @SerialName("expires_at") val expiresAt: String,
    @SerialName("ip_address") val ipAddress: String? = null,
    @SerialName("last_seen_at") val lastSeenAt: String,
    @SerialName("session_id") val sessionId: String,
)
