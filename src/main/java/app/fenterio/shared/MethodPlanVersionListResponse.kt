/*
 * Serializable list of MethodPlanResponse versions for one plan, whose id travels as "plan_id".
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MethodPlanVersionListResponse(
    val items: List<MethodPlanResponse>,
    @SerialName("plan_id")
    val planId: String,
)
