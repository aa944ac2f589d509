/*
 * Serializable body with one required email string that has no default value.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationCodeRequest(
    val email: String,
)
