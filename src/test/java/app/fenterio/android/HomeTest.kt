/*
 * Runs MainActivity under Robolectric against a local StandInServer and drives the home screen
 * through Compose semantics. One test checks that the chosen model is kept per account and is
 * replaced when the catalogue no longer offers it. The other checks that the drawer clears the
 * chat and can reopen the conversation from its history. Each test first signs its accounts up on
 * the server, because the UI signs in only to accounts that already exist.
 */
package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.fenterio.shared.AgentModelChoiceResponse
import app.fenterio.stubs.StandInServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server on a fresh port,
     * which stop shuts down.
     */
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    private fun signIn(email: String) = rule.signIn(server, email)

    @Test fun savedModelChoiceComesBackAndFallsBackWhenNoLongerOffered() {
        server.signUp("ada@example.com")
        server.signUp("bo@example.com")
        signIn("ada@example.com")
        waitFor("Fenterio 标准 · medium")
        rule.onNodeWithText("Fenterio 标准 · medium").performClick()
        rule.onNodeWithText("Fenterio 快速 · low").performClick()
        rule.signOut("ada@example.com")
        signIn("ada@example.com")
        waitFor("Fenterio 快速 · low")
        rule.signOut("ada@example.com")
        // The second account never changed its model, so it must still show the medium label; a
        // choice saved by one account does not carry over to another.
        signIn("bo@example.com")
        waitFor("Fenterio 标准 · medium")
        rule.signOut("bo@example.com")
        // The low choice saved earlier is no longer in this catalogue, so after sign-in the label
        // has to switch to the single entry that is left.
        server.models = listOf(AgentModelChoiceResponse("high", "Fenterio 深入", "fenterio-deep", listOf("medium", "high")))
        signIn("ada@example.com")
        waitFor("Fenterio 深入 · high")
    }

    @Test fun drawerStartsANewChatAndOpensAConversationFromTheHistory() {
        server.signUp("ada@example.com")
        signIn("ada@example.com")
        waitFor("Fenterio 标准 · medium")
        rule.onNodeWithContentDescription("问Fenterio").performTextInput("蜜蜂为什么跳舞")
        rule.onNodeWithContentDescription("发送给 Fenterio").performClick()
        // The server's reply counts the characters of the trimmed question, and this question has
        // 7, so the reply text proves the turn arrived.
        waitFor("这个问题共有 7 个字")
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("新对话").performClick()
        // Waits up to 15 s until no reply text is left on screen, which shows that the new chat
        // started empty.
        rule.waitUntilDoesNotExist(hasText("这个问题共有", substring = true), 15_000)
        rule.onNodeWithContentDescription("打开菜单").performClick()
        // The server titles a conversation with the first 20 characters of its first message, so
        // this seven-character question is the whole history entry.
        rule.onNodeWithText("蜜蜂为什么跳舞").performClick()
        waitFor("这个问题共有 7 个字")
    }
}
