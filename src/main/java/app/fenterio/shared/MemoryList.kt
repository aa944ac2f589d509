package app.fenterio.shared

import kotlinx.serialization.Serializable

/** A list of memory entries. */
@Serializable
data class MemoryList(val items: List<MemoryResponse>)
