/*
 * Serializable plan entry with its id, name and description, listed in the overview's plans.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanResponse(
    val description: String,
    val id: String,
    val name: String,
)
