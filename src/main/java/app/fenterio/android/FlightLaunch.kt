/*
 * Immutable value grouping a Compose Rect, a text string and a Long, compared by value.
 */
package app.fenterio.android

import androidx.compose.ui.geometry.Rect

data class FlightLaunch(
    val rect: Rect,
    val text: String,
    val at: Long,
)
