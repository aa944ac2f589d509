/*
 * A character style whose color depends on the time since the uptime stamp at, over 1100 ms: bot
 * fades in during the first 8%, eases toward a 55% mix of bot and ink until 45%, then eases to
 * ink. The color is only recomputed when the text is redrawn.
 */
package app.fenterio.android

import android.os.SystemClock
import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb

internal class StreamLightSpan(
    private val at: Double,
    private val bot: Color,
    private val ink: Color,
) : CharacterStyle() {
    override fun updateDrawState(paint: TextPaint) {
        // Before at, t clamps to 0, so the text is fully transparent; 550 ms after at, t is 0.5
        // and falls in the last phase.
        val t = ((SystemClock.uptimeMillis() - at) / 1100.0)
            .toFloat()
            .coerceIn(0f, 1f)
        val color =
            when {
                t < 0.08f -> bot.copy(alpha = ease(t / 0.08f))
                t < 0.45f -> {
                    val apex = lerp(bot, ink, 0.55f)
                    lerp(bot, apex, ease((t - 0.08f) / 0.37f))
                }
                else -> {
                    val apex = lerp(bot, ink, 0.55f)
                    lerp(apex, ink, ease((t - 0.45f) / 0.55f))
                }
            }
        paint.color = color.toArgb()
    }

    private fun ease(t: Float): Float =
        CubicBezierEasing(0.25f, 0.6f, 0.25f, 1f).transform(t.coerceIn(0f, 1f))
}
