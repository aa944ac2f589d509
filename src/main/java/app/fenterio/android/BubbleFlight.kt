/*
 * Holds a FlightLaunch and a target Rect as one data value.
 */
package app.fenterio.android

import androidx.compose.ui.geometry.Rect

data class BubbleFlight(val launch: FlightLaunch, val target: Rect)
