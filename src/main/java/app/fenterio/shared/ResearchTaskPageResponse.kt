/*
 * Serializable page holding navigation items and an optional next_cursor string.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing next_cursor key decodes as null through the default value.
 */
@Serializable
data class ResearchTaskPageResponse(
    val items: List<ResearchTaskNavigationResponse>,
    @SerialName("next_cursor")
    val nextCursor: String? = null
)
