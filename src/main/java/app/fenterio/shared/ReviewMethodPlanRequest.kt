/*
 * Serializable request body in which blocking may be omitted and decodes as null, while
 * expected_version and note are required.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewMethodPlanRequest(
    val blocking: Boolean? = null,
    @SerialName("expected_version") val expectedVersion: Long,
    val note: String,
)
