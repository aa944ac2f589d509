/*
 * Serializable record of four strings describing a retry navigation.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class ResearchTaskNavigationRetryResponse(
    val action: String,
    val href: String,
    val label: String,
    val method: String
)
