/*
 * Serializable next-research-step record; priority is optional and defaults to null when absent.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class NextResearchStepContract(
    val action: String,
    val kind: String,
    val priority: String? = null,
)
