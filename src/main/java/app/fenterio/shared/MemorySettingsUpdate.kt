/*
 * Carries both memory flags and an expected version; all three keys are required when decoding.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemorySettingsUpdate(
    @SerialName("expected_version") val expectedVersion: Long,
    @SerialName("learn_memory") val learnMemory: Boolean,
    @SerialName("use_memory") val useMemory: Boolean,
)
