/*
 * Carries new memory content with an expected version; both keys are required.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoryUpdate(
    @SerialName("content") val content: String,
    @SerialName("expected_version") val expectedVersion: Long,
)
