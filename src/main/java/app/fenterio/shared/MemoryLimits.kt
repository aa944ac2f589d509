package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Limits on memory content size in bytes and on the number of entries. */
@Serializable
data class MemoryLimits(
    @SerialName("max_content_bytes") val maxContentBytes: Long,
    @SerialName("max_entries") val maxEntries: Long,
)
