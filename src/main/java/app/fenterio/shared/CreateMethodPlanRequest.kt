/*
 * Carries three required strings for creating a method plan, serialized by kotlinx.serialization
 * under snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateMethodPlanRequest(
    @SerialName("framework_id")
    val frameworkId: String,
    @SerialName("method_kind")
    val methodKind: String,
    @SerialName("theory_plan_id")
    val theoryPlanId: String,
)
