/*
 * Bundles a list of memory records with one limits object for serialization.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class MemoryCollection(
    val items: List<MemoryResponse>,
    val limits: MemoryLimits
)
