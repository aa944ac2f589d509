/*
 * Drives the sign-in screen of MainActivity against a local StandInServer: registration by email
 * code, signing out and back in, and the error messages for empty fields, mismatched passwords and
 * a wrong password. The server hands out registration codes through codeFor, standing in for the
 * mail a real user would read.
 */
package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
    /**
     * The class runs with a paused main looper, so queued tasks run only when the test idles; the
     * helpers here wait up to 10 s.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun type(label: String, text: String) = rule.type(label, text)

    private fun waitFor(text: String) = rule.waitFor(text, 10_000)

    /** Registration from the login screen: email, code, then password and confirmation. */
    private fun register(email: String, password: String, confirmation: String) {
        rule.onNodeWithText("创建账号").performClick()
        type("邮箱", email)
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("验证码")
        // codeFor is null until a code has been requested, so a null here means the request never
        // reached the server.
        type("验证码", server.codeFor(email)!!)
        type("密码", password)
        type("确认密码", confirmation)
        rule.onNodeWithText("注册").performClick()
    }

    @Test fun registerSignOutAndSignIn() {
        type("服务地址", server.origin)
        register("ada@example.com", "secret-1", "secret-1")
        waitFor("你好，我是")
        rule.signOut("ada@example.com")
        // Signs in with the password chosen at registration, not the default one the other tests
        // use.
        rule.signIn(server, "ada@example.com", "secret-1", 10_000)
    }

    @Test fun emptyFieldsMismatchAndWrongPasswordShowErrors() {
        type("服务地址", server.origin)
        rule.onNodeWithText("登录").performClick()
        // Only the address is filled in, so login is refused before any request is made.
        waitFor("请填写服务地址和邮箱")
        register("bo@example.com", "one", "two")
        waitFor("两次输入的密码不一致")
        rule.onNodeWithText("返回").performClick()
        rule.onNodeWithText("返回登录").performClick()
        type("密码", "wrong")
        rule.onNodeWithText("登录").performClick()
        // The server gives the same 401 message whether the email is unknown or the password
        // differs.
        waitFor("邮箱或密码不正确")
        // No code was ever asked for this email, so none exists.
        assertNull(server.codeFor("nobody@example.com"))
    }
}
