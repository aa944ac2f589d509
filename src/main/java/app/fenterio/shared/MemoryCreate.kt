package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Free-text `content` plus an explicit `key`; `task_id` is optional. */
@Serializable
data class MemoryCreate(
    val content: String,
    val key: String,
    @SerialName("task_id") val taskId: String? = null,
)
