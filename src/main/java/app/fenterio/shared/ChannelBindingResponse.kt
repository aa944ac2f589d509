package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Full channel binding details.
 */
@Serializable
data class ChannelBindingResponse(
    @SerialName("binding_id") val bindingId: String,
    @SerialName("created_at") val createdAt: Long,
    @SerialName("gateway_id") val gatewayId: String,
    @SerialName("subject_id") val subjectId: String,
)
