package app.fenterio.android

import android.content.Context
import android.os.SystemClock
import android.widget.TextView

/** A TextView that invalidates itself on every animation frame until a deadline passes.
 *  Driven by postOnAnimation, so it stops once the deadline is gone. */
internal class RevealingTextView(context: Context) : TextView(context) {
    private var until = 0L

    fun animateUntil(deadline: Long) {
        until = deadline
        // Drops any pending tick so a new deadline never leaves two frame loops running.
        removeCallbacks(tick)
        if (deadline > SystemClock.uptimeMillis()) postOnAnimation(tick)
    }

    private val tick: Runnable = object : Runnable {
        override fun run() {
            invalidate()
            // Stops rescheduling once detached or past the deadline; onAttachedToWindow resumes it
            // if time remains.
            if (isAttachedToWindow && SystemClock.uptimeMillis() < until) {
                postOnAnimation(this)
            }
        }
    }

    /**
     * Pending ticks are removed before detaching so no frame callback runs on a detached view.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (SystemClock.uptimeMillis() < until) postOnAnimation(tick)
    }
}
