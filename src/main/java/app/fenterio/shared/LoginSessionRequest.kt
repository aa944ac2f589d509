/*
 * Carries the email and password for a login session as serializable JSON.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class LoginSessionRequest(
    val email: String,
    val password: String,
)
