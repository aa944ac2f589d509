/*
 * Serializable account-deactivation request carrying the current password and a required reason.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeactivateAccountRequest(
    @SerialName("current_password") val currentPassword: String,
    val reason: String,
)
