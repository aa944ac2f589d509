package app.fenterio.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.fenterio.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MotionTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    /** The avatar preview as drawn in the window now. */
    private fun avatar(): Bitmap {
        val bounds = rule.onNodeWithContentDescription("Agent 预览").fetchSemanticsNode().boundsInWindow
        val root = rule.activity.window.decorView
        // Node bounds are in window coordinates, so the whole window is drawn before cropping.
        val window = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Bounds are cut to whole pixels by toInt.
        return Bitmap.createBitmap(window, bounds.left.toInt(), bounds.top.toInt(), bounds.width.toInt(), bounds.height.toInt())
    }

    /** Whether the avatar preview changes while 700 ms of frames pass. */
    private fun avatarMoves(): Boolean {
        val before = avatar()
        // With auto-advance off, frames pass only through this call.
        rule.mainClock.advanceTimeBy(700)
        // sameAs compares every pixel, so any moved pixel counts as motion.
        return !before.sameAs(avatar())
    }

    @Test fun turningAnimationsOffStopsTheAvatar() {
        server.signUp("ada@example.com")
        rule.signIn(server, "ada@example.com")
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("Agent").performClick()
        // The avatar's frame loop never ends while motion is on, so the test moves the clock itself.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithContentDescription("关闭菜单").performClick()
        // The clock stands still on its own, so each poll moves it 100 ms until the preview is
        // composed.
        rule.waitUntil(15_000) { rule.mainClock.advanceTimeBy(100); rule.onAllNodes(hasContentDescription("Agent 预览")).fetchSemanticsNodes().isNotEmpty() }
        rule.mainClock.advanceTimeBy(1_000)
        assertTrue(avatarMoves())
        val resolver = rule.activity.contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The system tells observers of the setting that it changed.
        resolver.notifyChange(Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE), null)
        rule.waitForIdle()
        // One frame is drawn after the setting change before the two snapshots are compared.
        rule.mainClock.advanceTimeByFrame()
        assertFalse(avatarMoves())
    }

    @Test fun gazeRules() {
        val gaze = CompanionGaze()
        val pointer = CompanionPointer().apply { turn = 1f; nod = 0.5f; lastMove = SystemClock.uptimeMillis() }
        // A recent pointer: 8% of the gap per frame, and one step per frame time.
        gaze.update(1f, true, pointer)
        // 0.264 = 0.2 + 0.08 × (1 − 0.2), stepping from a starting turn of 0.2; nod 0.04 = 0.08 ×
        // 0.5.
        assertEquals(0.264f, gaze.turn, 1e-5f)
        assertEquals(0.04f, gaze.nod, 1e-5f)
        gaze.update(1f, true, pointer)
        // Same frame time as before, so no second step is taken.
        assertEquals(0.264f, gaze.turn, 1e-5f)
        // Disabled: the fixed pose, and the next enabled call steps even at the same time.
        gaze.update(1f, false, pointer)
        assertEquals(0.25f to 0f, gaze.turn to gaze.nod)
        gaze.update(1f, true, pointer)
        // 0.31 = 0.25 + 0.08 × (1 − 0.25), stepping from the fixed pose.
        assertEquals(0.31f, gaze.turn, 1e-5f)
        // A pointer still for four seconds no longer leads: at time 0 the idle wander aims at 0.
        pointer.lastMove = SystemClock.uptimeMillis() - 4_000L
        gaze.update(0f, true, pointer)
        // Aiming at 0 leaves 92% of 0.31.
        assertEquals(0.31f * 0.92f, gaze.turn, 1e-5f)
    }
}
