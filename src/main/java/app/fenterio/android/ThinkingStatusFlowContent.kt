/*
 * Fades, shifts and blurs each character in or out, staggered by position and driven by elapsed;
 * flipping exiting moves every character onto the exit curve at once.
 */
package app.fenterio.android

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun FlowRowScope.ThinkingStatusFlowContent(
    chars: List<String>,
    elapsed: Float,
    density: Density,
    colors: ColorScheme,
    exiting: MutableState<Boolean>,
) {
    chars.forEachIndexed { index, _ ->
        val phase = if (exiting.value) {
            // Exit starts from the last character, 10 units apart, capped at 140, so characters 15
            // or more from the end move together.
            elapsed - minOf((chars.lastIndex - index) * 10, 140)
        } else {
            // Entry waits 100 units, then staggers by 24 per index up to 340; index 3, for
            // example, starts at elapsed 172.
            elapsed - 100 - minOf(index * 24, 340)
        }
        val linearProgress =
            (phase / if (exiting.value) 300f else 520f).coerceIn(0f, 1f)
        val eased =
            if (exiting.value) {
                CubicBezierEasing(0.55f, 0f, 1f, 0.45f).transform(linearProgress)
            } else {
                CubicBezierEasing(0.16f, 1f, 0.3f, 1f).transform(linearProgress)
            }
        // Progress 1 means hidden: entry takes it from 1 down to 0, and exit takes it from 0 up to
        // 1.
        val progress =
            if (exiting.value) eased else 1f - eased
        Text(
            text = chars[index],
            modifier =
                Modifier
                    .graphicsLayer {
                        alpha = 1f - progress
                        // The offset is 42% of the 16sp font size, so entering characters rise
                        // from below and exiting ones lift upward.
                        translationY =
                            with(density) { 16.sp.toPx() } *
                                0.42f *
                                progress *
                                if (exiting.value) {
                                    -1f
                                } else {
                                    1f
                                }
                    }
                    .blur((4f * progress).dp),
            color = colors.onSurfaceVariant,
            fontSize = 16.sp,
            lineHeight = 28.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = (-0.16f).sp,
        )
    }
}
