/*
 * Serializable payload holding a code, a Long expiry and a gateway id, read from and written to
 * the keys code, expires_at and gateway_id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChannelLinkCodeResponse(
    val code: String,
    @SerialName("expires_at")
    val expiresAt: Long,
    @SerialName("gateway_id")
    val gatewayId: String,
)
