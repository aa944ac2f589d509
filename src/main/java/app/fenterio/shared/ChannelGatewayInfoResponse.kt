package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Channel gateway info.
 */
@Serializable
data class ChannelGatewayInfoResponse(
    @SerialName("bot_url") val botUrl: String? = null,
    @SerialName("gateway_id") val gatewayId: String,
    val name: String,
    val platform: String,
)
