/*
 * Mutable pointer state read by CompanionGaze; a lastMove of -10000 keeps a new pointer idle under
 * its four-second check.
 */
package app.fenterio.android

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

class CompanionPointer {
    var turn = 0.2f
    var nod = 0f
    var lastMove = -10_000L
    var bounds: Rect = Rect.Zero
    var viewport: IntSize = IntSize.Zero
    var origin: Offset = Offset.Zero
}
