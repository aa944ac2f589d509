package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutSessionResponse(
    @SerialName("logged_out") val loggedOut: Boolean,
)
