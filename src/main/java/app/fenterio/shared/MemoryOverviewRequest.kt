/*
 * Serializable payload of an expected version and an optional task id, with snake_case JSON keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemoryOverviewRequest(
    @SerialName("expected_version")
    val expectedVersion: Long,
    @SerialName("task_id")
    val taskId: String? = null,
)
