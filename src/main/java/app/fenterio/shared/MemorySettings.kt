/*
 * Two memory flags and a version, serialized under snake_case keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent task_id decodes as null.
 */
@Serializable
data class MemorySettings(
    @SerialName("learn_memory") val learnMemory: Boolean,
    @SerialName("task_id") val taskId: String? = null,
    @SerialName("use_memory") val useMemory: Boolean,
    @SerialName("version") val version: Long,
)
