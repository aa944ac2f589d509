/*
 * Serializable password-change request; both passwords are required and map to snake_case JSON
 * keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * revokeOtherSessions may be omitted and then decodes to null.
 */
@Serializable
public data class ChangePasswordRequest(
  @SerialName(value = "current_password") public val currentPassword: String,
  @SerialName(value = "new_password") public val newPassword: String,
  @SerialName(value = "revoke_other_sessions") public val revokeOtherSessions: Boolean? = null,
)
