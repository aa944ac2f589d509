/*
 * Serializable result of a credit redemption, holding a balance and the redeemed point count.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditRedemptionResponse(
    val balance: Long,
    @SerialName("redeemed_points") val redeemedPoints: Long,
)
