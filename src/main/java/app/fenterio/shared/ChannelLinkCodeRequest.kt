/*
 * Serializable payload pairing a gateway id with a boolean acknowledgement flag; @SerialName maps
 * both fields to snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChannelLinkCodeRequest(
    @SerialName("acknowledge_private_data_and_usage")
    val acknowledgePrivateDataAndUsage: Boolean,
    @SerialName("gateway_id")
    val gatewayId: String,
)
