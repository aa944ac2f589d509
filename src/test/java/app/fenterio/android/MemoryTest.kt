/*
 * Opens the memory tab of a freshly signed-up account against a local StandInServer and checks
 * that memory use can be paused, that an entry can be added, and that adding is hidden at the
 * entry limit. openMemory waits for either the add button or the limit text, because at the limit
 * only the text appears.
 */
package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.fenterio.shared.MemoryLimits
import app.fenterio.stubs.StandInServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MemoryTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    private fun openMemory() {
        server.signUp("ada@example.com")
        rule.signIn(server, "ada@example.com")
        rule.openIdentityTab("记忆")
        // Either node is enough: the add button when there is room, the limit note when there is
        // not.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("添加记忆")).fetchSemanticsNodes().isNotEmpty() || rule.onAllNodes(hasText("条上限", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun pauseMemoryUseAndAddOne() {
        openMemory()
        // The switch becomes enabled only once the memory settings have loaded; runCatching turns
        // each failed check into another poll.
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithContentDescription("使用个人记忆").assertIsEnabled() }.isSuccess }
        rule.onNodeWithContentDescription("使用个人记忆").performClick()
        waitFor("已暂停在对话中使用个人记忆")
        rule.onNodeWithText("新的记忆").performTextInput("我喜欢海洋生物学")
        rule.onNodeWithText("添加记忆").performClick()
        waitFor("我喜欢海洋生物学")
    }

    @Test fun addingIsNotOfferedAtTheLimit() {
        // An entry limit of 0 puts even an empty list at the limit, since the server refuses once
        // the count reaches the maximum.
        server.memoryLimits = MemoryLimits(2000, 0)
        openMemory()
        waitFor("已达到 0 条上限")
        rule.onNodeWithText("添加记忆").assertDoesNotExist()
    }
}
