/*
 * Serializable request body that maps snake_case JSON keys onto camelCase properties through
 * SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Rationale and sections have no SerialName, so their JSON keys are their property names.
 */
@Serializable
data class UpdateMethodPlanRequest(
    @SerialName("change_summary")
    val changeSummary: String,
    @SerialName("expected_version")
    val expectedVersion: Long,
    @SerialName("method_kind")
    val methodKind: String,
    val rationale: String,
    val sections: List<MethodPlanSectionContract>,
)
