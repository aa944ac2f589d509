/*
 * Serializable payload pairing a reset token with a new password, serialized as new_password.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetConsumeRequest(@SerialName("new_password") val newPassword: String, val token: String)
