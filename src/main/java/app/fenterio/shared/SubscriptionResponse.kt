/*
 * Models a subscription payload for kotlinx.serialization, mapping snake_case keys onto
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing current_period_end or plan_id decode as null; status and cancel_at_period_end must be
 * present.
 */
@Serializable
data class SubscriptionResponse(
  @SerialName("cancel_at_period_end") val cancelAtPeriodEnd: Boolean,
  @SerialName("current_period_end") val currentPeriodEnd: String? = null,
  @SerialName("plan_id") val planId: String? = null,
  val status: String,
)
