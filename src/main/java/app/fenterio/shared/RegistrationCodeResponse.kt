/*
 * Serializable reply whose fields all default to null when their keys are absent from the input.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationCodeResponse(
    @SerialName("expires_in_seconds") val expiresInSeconds: Long? = null,
    @SerialName("resend_after_seconds") val resendAfterSeconds: Long? = null,
    val status: String? = null,
)
