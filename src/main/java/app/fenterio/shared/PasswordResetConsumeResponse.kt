/*
 * Serializable reply holding a single boolean under the serial name password_reset.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetConsumeResponse(@SerialName("password_reset") val passwordReset: Boolean)
