/*
 * Animates a sent message's text flying from its launch rectangle into its target rectangle,
 * driven by one 0-to-1 progress value run linearly over 940 ms. Curve samples and stretch frames
 * are read once from the motion-parameters.json asset and read off at the current progress by
 * linear interpolation. When the run ends, or motion is disabled, the shared state is cancelled to
 * end the flight.
 */
package app.fenterio.android

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.fenterio.core.wireJson
import java.io.InputStreamReader
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Defaults to null, so readers must cope with no state being provided.
 */
internal val LocalSendFlight = staticCompositionLocalOf<SendFlightState?> { null }

@Composable
internal fun SendFlightOverlay(state: SendFlightState, origin: Offset) {
    // Nothing is drawn while no flight is active.
    val flight = state.flight ?: return
    val motionEnabled = rememberMotionEnabled()
    val context = LocalContext.current
    val parameters = remember {
        val source = InputStreamReader(context.assets.open("motion-parameters.json"), Charsets.UTF_8).buffered()
        source.use { wireJson.parseToJsonElement(it.readText()).jsonObject.getValue("sendFlight").jsonObject }
    }
    val samples = remember { parameters.getValue("cssLinearSamples").jsonArray.map { it.jsonPrimitive.float } }
    // Keyed on the flight so each new flight restarts from 0.
    val motion = remember(flight) { Animatable(0f) }
    LaunchedEffect(flight, motionEnabled) {
        // With motion off, the flight is dropped at once and nothing animates.
        if (!motionEnabled) { state.cancel(); return@LaunchedEffect }
        motion.animateTo(1f, tween(940, easing = LinearEasing))
        // Clears the state only if this same flight is still the current one.
        if (state.flight == flight) state.cancel()
    }
    val progress = motion.value
    val scaleXs = remember { parameters.getValue("stretchFrames").jsonArray.map { it.jsonObject.getValue("scaleX").jsonPrimitive.float } }
    val scaleYs = remember { parameters.getValue("stretchFrames").jsonArray.map { it.jsonObject.getValue("scaleY").jsonPrimitive.float } }
    val density = LocalDensity.current
    val padX = with(density) { 20.dp.toPx() }
    val padY = with(density) { 12.dp.toPx() }
    val launch = flight.launch.rect
    val target = flight.target
    // The target's left edge is shifted by the text padding because the text sits 20 dp inside the
    // box; for example, launch left 100, target left 40 and a 20 px pad give dx 40.
    val dx = launch.left - (target.left + padX)
    val dy = launch.top - (target.top + padY)
    // translationX is (1 - scale) * dx, so a sampled value of 0 leaves the box offset by dx, and a
    // value of 1 puts it at the target.
    val scale = sample(samples, progress)
    // Vertical travel finishes at 62% of progress; for example, progress 0.31 feeds 0.5 into the
    // curve.
    val y = CubicBezierEasing(0.22f, 1f, 0.36f, 1f).transform((progress / 0.62f).coerceAtMost(1f))
    // The background alpha reaches full by 40% of progress.
    val fill = CubicBezierEasing(0.4f, 0f, 0.2f, 1f).transform((progress / 0.4f).coerceAtMost(1f))
    // Subtracting origin places the box relative to the overlay's parent, and the cleared
    // semantics keep accessibility services from reading this copy of the text.
    Box(Modifier.offset { IntOffset((target.left - origin.x).roundToInt(), (target.top - origin.y).roundToInt())
        }.requiredSize(with(density) { (target.right - target.left).toDp() }, with(density) { (target.bottom - target.top).toDp() }
        ).graphicsLayer { translationX = (1f - scale) * dx; translationY = (1f - y) * dy; scaleX = sample(scaleXs, progress); scaleY = sample(scaleYs, progress) }
        .background(MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = fill), RoundedCornerShape(24.dp)).clearAndSetSemantics {},
        contentAlignment = Alignment.TopStart,
    ) { Text(flight.launch.text, Modifier.padding(horizontal = 20.dp, vertical = 12.dp), style = MaterialTheme.typography.bodyLarge) }
}

// Linear interpolation between evenly spaced samples, `at` running from 0 to 1.
private fun sample(values: List<Float>, at: Float): Float { val position = ((values.size - 1) * at).coerceIn(0f, values.lastIndex.toFloat()); val lower = floor(position).toInt(); return values[lower] + (values[minOf(values.lastIndex, lower + 1)] - values[lower]) * (position - lower) }
