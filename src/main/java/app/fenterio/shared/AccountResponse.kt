/*
 * Holds one account record for JSON exchange through kotlinx.serialization, mapping snake_case
 * keys to camelCase properties and nesting preferences in their own serializable type.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only display_name and last_login_at may be absent from the input and then default to null; any
 * other missing key makes decoding fail.
 */
@Serializable
data class AccountResponse(
    @SerialName("created_at") val createdAt: String,
    @SerialName("display_name") val displayName: String? = null,
    val email: String,
    @SerialName("is_protected_admin") val isProtectedAdmin: Boolean,
    @SerialName("last_login_at") val lastLoginAt: String? = null,
    val preferences: AccountPreferencesResponse,
    val role: String,
    val status: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("user_id") val userId: String,
    val version: Long,
)
