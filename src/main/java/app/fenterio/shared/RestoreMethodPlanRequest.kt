/*
 * Serializable request body for a method plan restore, holding a reason and two version numbers.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both version fields use snake_case JSON keys, while reason keeps its name.
 */
@Serializable
data class RestoreMethodPlanRequest(
    @SerialName("expected_version") val expectedVersion: Long,
    val reason: String,
    @SerialName("source_version") val sourceVersion: Long,
)
