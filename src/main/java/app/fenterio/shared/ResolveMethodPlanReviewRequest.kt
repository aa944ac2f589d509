/*
 * Serializable request pairing a reason with an expected_version number; both fields are required
 * when decoding.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ResolveMethodPlanReviewRequest(
    @SerialName("expected_version")
    val expectedVersion: Long,
    val reason: String,
)
