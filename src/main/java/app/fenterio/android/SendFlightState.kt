package app.fenterio.android

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

class SendFlightState {
    // Latest bounds of the editor; a flight starts from here.
    var editorBounds: Rect? = null

    /**
     * Plain field, so marking or consuming never triggers recomposition on its own.
     */
    private var launch: FlightLaunch? = null
    /**
     * Observable state, so composables recompose when a flight starts or is cancelled.
     */
    var flight: BubbleFlight? by mutableStateOf(null)

    // mark(): remembers where the send started, the trimmed text and the time;
    // consume() decides whether a flight actually runs.
    fun mark(text: String) {
        // With no editor bounds yet, no launch is recorded and the next consume does nothing.
        launch = editorBounds?.let { FlightLaunch(it, text.trim(), SystemClock.uptimeMillis()) }
    }

    // consume(): the pending launch is used up either way. A flight starts only
    // when motion is allowed, the text matches the marked one and at most two
    // seconds have passed since the mark.
    fun consume(text: String, target: Rect, motion: Boolean) {
        val mark = launch ?: return
        launch = null
        if (!motion || text.trim() != mark.text) return
        // The clock is uptime-based, so wall-clock changes cannot start or block a flight.
        if (SystemClock.uptimeMillis() - mark.at > 2000) return
        flight = BubbleFlight(mark, target)
    }

    fun cancel() {
        launch = null
        flight = null
    }
}
