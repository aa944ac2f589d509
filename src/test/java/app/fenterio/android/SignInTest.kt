package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onNodeWithContentDescription
import app.fenterio.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun type(label: String, text: String) {
        rule.onNodeWithText(label).performTextClearance()
        rule.onNodeWithText(label).performTextInput(text)
    }

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    @Test fun registerSignOutAndSignIn() {
        type("服务地址", server.origin)
        rule.onNodeWithText("创建账号").performClick()
        type("邮箱", "ada@example.com")
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("验证码")
        type("验证码", server.codeFor("ada@example.com")!!)
        type("密码", "secret-1")
        type("确认密码", "secret-1")
        rule.onNodeWithText("注册").performClick()
        rule.waitUntilAtLeastOneExists(hasText("你好，我是", substring = true), 10_000)
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("ada@example.com").performClick()
        waitFor("退出登录")
        rule.onNodeWithText("退出登录").performClick()
        waitFor("登录 Fenterio")
        type("服务地址", server.origin)
        type("邮箱", "ada@example.com")
        type("密码", "secret-1")
        rule.onNodeWithText("登录").performClick()
        rule.waitUntilAtLeastOneExists(hasText("你好，我是", substring = true), 10_000)
    }

    @Test fun emptyFieldsMismatchAndWrongPasswordShowErrors() {
        type("服务地址", server.origin)
        rule.onNodeWithText("登录").performClick()
        waitFor("请填写服务地址和邮箱")
        rule.onNodeWithText("创建账号").performClick()
        type("邮箱", "bo@example.com")
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("验证码")
        type("验证码", server.codeFor("bo@example.com")!!)
        type("密码", "one")
        type("确认密码", "two")
        rule.onNodeWithText("注册").performClick()
        waitFor("两次输入的密码不一致")
        rule.onNodeWithText("返回").performClick()
        rule.onNodeWithText("返回登录").performClick()
        type("密码", "wrong")
        rule.onNodeWithText("登录").performClick()
        waitFor("邮箱或密码不正确")
        assertNull(server.codeFor("nobody@example.com"))
    }
}
