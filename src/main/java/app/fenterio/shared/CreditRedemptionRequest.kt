/*
 * Carries the single code string of a serializable credit redemption request.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class CreditRedemptionRequest(
    val code: String,
)
