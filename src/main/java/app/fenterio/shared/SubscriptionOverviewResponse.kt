/*
 * Decodes a subscription overview: availability, offered plans, and an optional current
 * subscription and unavailability reason, both null when the payload omits them.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionOverviewResponse(
    val available: Boolean,
    val plans: List<SubscriptionPlanResponse>,
    val subscription: SubscriptionResponse? = null,
    @SerialName("unavailable_reason")
    val unavailableReason: String? = null,
)
