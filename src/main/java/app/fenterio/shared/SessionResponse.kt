package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A signed-in session: its bearer token and whose it is. */
@Serializable
data class SessionResponse(
    val email: String,
    @SerialName("session_token") val sessionToken: String? = null,
    @SerialName("user_id") val userId: String,
)
