/*
 * Wraps a list of account sessions as one serializable page payload.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class AccountSessionPageResponse(
    val items: List<AccountSessionResponse>,
)
