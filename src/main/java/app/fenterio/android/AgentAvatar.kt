package app.fenterio.android

import android.graphics.Color as AndroidColor
import android.os.SystemClock
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** The agent's avatars (id to label). */
internal val avatarNames = listOf(
    "fox" to "狐狸", "owl" to "猫头鹰", "cat" to "猫", "deer" to "鹿",
    "whale" to "鲸", "crane" to "鹤", "otter" to "水獭", "panda" to "熊猫",
)

/** Palette of the avatars: the colour at an avatar's grid position is its default. */
internal val avatarPalette = listOf("#B4533C", "#6B5690", "#446A9A", "#5B9866", "#36708A", "#8A6B2F", "#98506A", "#4F4F4F")
/**
 * zip stops at the shorter list, so each avatar takes the palette colour at its own index; an id
 * without a default here falls back to the fixed grey when drawn.
 */
internal val avatarDefaultColors = avatarNames.map { it.first }.zip(avatarPalette).toMap()

/** The editable copy of the agent profile: version, name, style, soul text, avatar id and colour. */
data class AgentDraftData(val version: Long, val name: String, val style: String, val soulText: String, val id: String, val color: String)

class AgentSettingsDraft(initial: AgentDraftData) {
    var data by mutableStateOf(initial)
        private set
    fun edit(change: (AgentDraftData) -> AgentDraftData) { data = change(data) }
}

/**
 * The avatar art is not part of this slice: each avatar is a plain placeholder, a round face in
 * its colour with eyes whose place follows the gaze. Animated with motion on, the gaze follows the
 * pointer over the avatar while it moved in the last four seconds, and idles otherwise.
 */
@Composable
internal fun AgentAvatar(
    avatar: String,
    self: String?,
    contentDescription: String,
    size: Int,
    mood: String = "idle",
    forceImage: Boolean = true,
    animated: Boolean = true,
    decorative: Boolean = false,
) {
    // Colour order is the explicit colour, then the avatar's default, then a fixed grey.
    // parseColor throws on a string it cannot read, and runCatching turns that into DarkGray.
    val fill = runCatching { Color(AndroidColor.parseColor(self ?: avatarDefaultColors[avatar] ?: "#4F4F4F")) }.getOrDefault(Color.DarkGray)
    val motion = rememberMotionEnabled()
    val gaze = remember { CompanionGaze() }
    val pointer = remember { CompanionPointer() }
    val elapsed = remember { mutableFloatStateOf(0f) }
    val pose = remember { mutableStateOf(Offset(gaze.turn, gaze.nod)) }
    // Keyed on both flags, so turning either one off cancels the loop and elapsed stops advancing.
    LaunchedEffect(animated, motion) {
        if (animated && motion) motionSecondsLoop(elapsed)
    }
    // Runs on every recomposition. Reading elapsed.floatValue here makes each tick of the loop
    // recompose the avatar.
    gaze.update(elapsed.floatValue, animated && motion, pointer)
    pose.value = Offset(gaze.turn, gaze.nod)
    val labelled = if (decorative) Modifier.clearAndSetSemantics {} else Modifier.semantics { this.contentDescription = contentDescription }
    Canvas(
        labelled.size(size.dp)
            .onGloballyPositioned { pointer.bounds = it.boundsInRoot() }
            .pointerInput(pointer) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        // Only moves and presses steer the gaze; releases, exits and scrolls are
                        // skipped.
                        if (event.type != PointerEventType.Move && event.type != PointerEventType.Press) continue
                        val at = event.changes.firstOrNull()?.position ?: continue
                        // Maps the position to -1..1 across the canvas. On a 100 px width, x = 75
                        // gives 0.5 and x = 0 gives -1; positions past the edges are clamped.
                        pointer.turn = (at.x / this.size.width.toFloat() * 2f - 1f).coerceIn(-1f, 1f)
                        pointer.nod = (at.y / this.size.height.toFloat() * 2f - 1f).coerceIn(-1f, 1f)
                        pointer.lastMove = SystemClock.uptimeMillis()
                    }
                }
            },
    ) {
        val radius = this.size.minDimension / 2f
        drawCircle(fill, radius)
        // With radius 40, a turn of 1 shifts both eyes 10 px right and a nod of 1 shifts them 8 px
        // down.
        val look = Offset(pose.value.x * radius * 0.25f, pose.value.y * radius * 0.2f)
        val eye = radius * if (mood == "greet") 0.14f else 0.11f
        drawCircle(Color.White, eye, center + Offset(-radius * 0.32f, -radius * 0.1f) + look)
        drawCircle(Color.White, eye, center + Offset(radius * 0.32f, -radius * 0.1f) + look)
    }
}
