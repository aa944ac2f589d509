/*
 * Checks research flows against a local StandInServer: a question mentioning research yields a
 * start proposal, confirming it makes a task, a stale confirmation is refused without making one,
 * and organized documents appear as graph topics with their evidence. The last test sets
 * FeatureVisibility directly on the running activity to count how many times it is entered.
 */
package app.fenterio.android

import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.fenterio.core.FenterioApi
import app.fenterio.shared.CreateSharedKnowledgeRequest
import app.fenterio.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ResearchTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    private fun askForResearch(email: String) {
        server.signUp(email)
        rule.signIn(server, email)
        waitFor("Fenterio 标准 · medium")
        // The server attaches a pending start proposal to the conversation when the message
        // contains 研究, with the intent built from the trimmed message.
        rule.ask("我想研究蜜蜂为什么跳舞")
        waitFor("研究起点")
        waitFor("意图：弄清「我想研究蜜蜂为什么跳舞」背后的原因")
    }

    @Test fun confirmTheProposalAndSeeTheTask() {
        askForResearch("ada@example.com")
        rule.onNodeWithText("确认研究起点").performClick()
        // The new task is titled after the phenomenon sent in the confirmation, and the server
        // gives it the stage label 现象.
        waitFor("我想研究蜜蜂为什么跳舞 · 现象")
    }

    @Test fun aStaleProposalIsRefusedAndNoTaskIsMade() {
        askForResearch("bo@example.com")
        // Raises the version of each pending proposal, so the version the app sends is now one
        // behind and the server answers 409.
        server.reviseProposalsElsewhere("bo@example.com")
        rule.onNodeWithText("确认研究起点").performClick()
        waitFor("研究起点已在别处更新")
        // After the refusal the button stays enabled, so the user can confirm the newer version.
        rule.onNodeWithText("确认研究起点").assertIsEnabled()
        // A separate client signs in with the password signUp uses and lists tasks; an empty list
        // shows the refused confirmation made no task.
        assertEquals(emptyList<Any>(), runBlocking { FenterioApi(server.origin).run { token = login("bo@example.com", "pw").sessionToken; researchTasks().items } })
    }

    @Test fun graphShowsTopicsWithTheirEvidence() {
        val api = server.signUp("dee@example.com")
        runBlocking {
            val library = api.createLibrary(CreateSharedKnowledgeRequest(null, "生物")).id
            val document = api.upload(library, "蜜蜂.md", "# 摇摆舞\n\n蜜蜂用摇摆舞指路。\n\n# 圆圈舞\n\n花很近时跳圆圈舞。".toByteArray(), "upload-1").id
            // Organizing makes one topic per heading, summed up by its first paragraph cut at the
            // first 。 and at most 40 characters, so 摇摆舞 becomes 蜜蜂用摇摆舞指路.
            api.organize(library, document)
        }
        rule.signIn(server, "dee@example.com")
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("图谱").performClick()
        waitFor("· 蜜蜂.md：蜜蜂用摇摆舞指路")
        rule.onNodeWithText("摇摆舞").assertExists()
        waitFor("· 蜜蜂.md：花很近时跳圆圈舞")
    }

    @Test fun aScreenShownOnAStartedActivityEntersOnce() {
        var entered = 0
        // Content is set after the activity has started, and onEnter must still run exactly once.
        rule.runOnUiThread { rule.activity.setContent { FeatureVisibility(Destination.Research, onEnter = { entered++ }, onLeave = {}) } }
        rule.waitForIdle()
        assertEquals(1, entered)
    }
}
