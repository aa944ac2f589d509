/*
 * Serializable request pairing a required expected version, named expected_version in JSON, with a
 * reason string.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmMethodPlanRequest(
    @SerialName("expected_version") val expectedVersion: Long,
    val reason: String,
)
