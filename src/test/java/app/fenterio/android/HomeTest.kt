package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.fenterio.core.FenterioApi
import app.fenterio.shared.AgentModelChoiceResponse
import app.fenterio.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 15_000)

    private fun signIn(email: String) {
        listOf("服务地址" to server.origin, "邮箱" to email, "密码" to "pw").forEach { (label, text) ->
            rule.onNodeWithText(label).performTextClearance()
            rule.onNodeWithText(label).performTextInput(text)
        }
        rule.onNodeWithText("登录").performClick()
        waitFor("你好，我是")
    }

    private fun signOut() {
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("ada@example.com").performClick()
        waitFor("退出登录")
        rule.onNodeWithText("退出登录").performClick()
        waitFor("登录 Fenterio")
    }

    @Test fun savedModelChoiceComesBackAndFallsBackWhenNoLongerOffered() {
        runBlocking { listOf("ada@example.com", "bo@example.com").forEach { email -> FenterioApi(server.origin).run { registrationCode(email); register(email, server.codeFor(email)!!, "pw") } } }
        signIn("ada@example.com")
        waitFor("Fenterio 标准 · medium")
        rule.onNodeWithText("Fenterio 标准 · medium").performClick()
        rule.onNodeWithText("Fenterio 快速 · low").performClick()
        signOut()
        signIn("ada@example.com")
        waitFor("Fenterio 快速 · low")
        signOut()
        signIn("bo@example.com")
        waitFor("Fenterio 标准 · medium")
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("bo@example.com").performClick()
        waitFor("退出登录")
        rule.onNodeWithText("退出登录").performClick()
        waitFor("登录 Fenterio")
        server.models = listOf(AgentModelChoiceResponse("high", "Fenterio 深入", "fenterio-deep", listOf("medium", "high")))
        signIn("ada@example.com")
        waitFor("Fenterio 深入 · high")
    }
}
