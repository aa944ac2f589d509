/*
 * Eases a companion's turn and nod toward a recently moved pointer or, failing that, a slow
 * sine-based idle sway.
 */
package app.fenterio.android

import android.os.SystemClock
import kotlin.math.sin

internal class CompanionGaze {
    var turn = 0.2f
    var nod = 0f
    private var lastFrame = -1f

    fun update(
        time: Float,
        enabled: Boolean,
        pointer: CompanionPointer?,
    ) {
        // When disabled, the pose snaps to fixed values and lastFrame resets, so the next enabled
        // call updates.
        if (!enabled) {
            turn = 0.25f
            nod = 0f
            lastFrame = -1f
            return
        }
        // Skipping a repeated time keeps the easing to one step per frame.
        if (lastFrame == time) return
        lastFrame = time
        // Follow the pointer only while it moved within the last four seconds
        val hasPointer = pointer != null &&
            SystemClock.uptimeMillis() - pointer.lastMove < 4_000L
        val targetTurn = if (hasPointer) {
            pointer!!.turn
        } else {
            sin((time / 2.3f).toDouble()).toFloat() * 0.7f +
                sin((time / 0.9f).toDouble()).toFloat() * 0.12f
        }
        val targetNod = if (hasPointer) {
            pointer!!.nod
        } else {
            sin((time / 3.1f).toDouble()).toFloat() * 0.35f
        }
        // Each call closes 8% of the gap, so turn 0.2 heading toward 1.0 becomes 0.264.
        turn += (targetTurn - turn) * 0.08f
        nod += (targetNod - nod) * 0.08f
    }
}
