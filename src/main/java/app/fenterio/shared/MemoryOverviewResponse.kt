/*
 * Serializable payload of a memory count, scope version and summary, the first two under
 * snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoryOverviewResponse(
    @SerialName("memory_count")
    val memoryCount: Long,
    @SerialName("scope_version")
    val scopeVersion: Long,
    val summary: String,
)
