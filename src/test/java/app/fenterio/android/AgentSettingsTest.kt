package app.fenterio.android

import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import app.fenterio.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Nothing here sets motion off for the activity as a whole; only the settings screen turns it off,
 * in openSettings.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AgentSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    /**
     * Reads the view model scoped to the activity, the same instance the screen uses, so the test
     * sees what the app holds; `!!` fails the test if no profile has loaded.
     */
    private fun profile() = ViewModelProvider(rule.activity)[AppViewModel::class.java].state.value.profile!!

    private fun openSettings() {
        // With motion off the avatar stands still, so the screen can become idle between steps.
        Settings.Global.putFloat(rule.activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        rule.openIdentityTab("Agent")
        waitFor("说话方式")
    }

    /**
     * onNode needs exactly one scrollable node on screen. Off-screen items may not exist until
     * scrolled to, so every lookup scrolls first.
     */
    private fun show(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    private fun writeSoul(text: String) {
        show("人格描述（Markdown）")
        rule.onNodeWithText("人格描述（Markdown）").performTextInput(text)
        show("保存 Agent")
        rule.onNodeWithText("保存 Agent").performClick()
    }

    @Test fun changeStyleAndSoulSaveAndReload() {
        server.signUp("ada@example.com")
        rule.signIn(server, "ada@example.com")
        openSettings()
        show("温和自然")
        rule.onNodeWithText("温和自然").performClick()
        writeSoul("爱追问细节。")
        show("已保存")
        rule.signOut("ada@example.com")
        rule.signIn(server, "ada@example.com")
        openSettings()
        show("爱追问细节。")
        // After a fresh sign-in the profile comes from the server, so this shows the chosen style
        // was stored as "warm".
        assertEquals("warm", profile().speakingStyle)
        assertEquals(true, profile().setupCompleted)
    }

    @Test fun anotherClientSavedFirstThenKeepMineSaves() {
        server.signUp("bo@example.com")
        rule.signIn(server, "bo@example.com")
        openSettings()
        // The profile changes on the server after the screen loaded it, so the save below meets a
        // newer version.
        server.editProfileElsewhere("bo@example.com", "Nova")
        writeSoul("只说要点。")
        show("另一处已保存了新版本。你的草稿仍在编辑框内，先核对下面的最新档案。")
        waitFor("Nova · fox")
        // The button can show before it is usable, so the test waits until it is enabled.
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("保留我的修改继续编辑").assertIsEnabled() }.isSuccess }
        rule.onNodeWithText("保留我的修改继续编辑").performClick()
        show("保存 Agent")
        rule.onNodeWithText("保存 Agent").performClick()
        rule.waitUntil(15_000) { profile().version == 3L }
        // Keeping the draft saves its name over the one set elsewhere, so "Nova" is gone.
        assertEquals("Fenterio" to "只说要点。", profile().name to profile().soulText)
        show("已保存")
    }
}
