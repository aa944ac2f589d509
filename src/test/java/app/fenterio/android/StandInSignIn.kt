package app.fenterio.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.fenterio.core.FenterioApi
import app.fenterio.stubs.StandInServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Creates an account on the stand-in through its registration routes, with the password "pw"; returns an api signed in to it. */
internal fun StandInServer.signUp(email: String) = runBlocking {
    // The token is set on the returned api, so later calls made with it are signed in.
    FenterioApi(origin).apply { registrationCode(email); token = register(email, codeFor(email)!!, "pw").sessionToken }
}

internal fun ComposeTestRule.type(label: String, text: String) {
    // Clearing first makes the text replace any value already in the field, such as the server
    // address.
    onNodeWithText(label).performTextClearance()
    onNodeWithText(label).performTextInput(text)
}

@OptIn(ExperimentalTestApi::class)
internal fun ComposeTestRule.waitFor(text: String, timeoutMillis: Long = 15_000) =
    waitUntilAtLeastOneExists(hasText(text, substring = true), timeoutMillis)

/** Opens an identity tab from the drawer, which stays open on it, then closes the drawer. */
internal fun ComposeTestRule.openIdentityTab(label: String) {
    onNodeWithContentDescription("打开菜单").performClick()
    onNodeWithText(label).performClick()
    onNodeWithContentDescription("关闭菜单").performClick()
}

/** Types a question into the home editor and sends it with the send button. */
internal fun ComposeTestRule.ask(question: String) {
    onNodeWithContentDescription("问Fenterio").performTextInput(question)
    onNodeWithContentDescription("发送给 Fenterio").performClick()
}

/** Opens the account menu from the drawer's account row of [email]. */
internal fun ComposeTestRule.openAccountMenu(email: String) {
    onNodeWithContentDescription("打开菜单").performClick()
    onNodeWithText(email).performClick()
}

/** Signs out through the account menu and waits for the sign-in screen. */
internal fun ComposeTestRule.signOut(email: String) {
    openAccountMenu(email)
    waitFor("退出登录")
    onNodeWithText("退出登录").performClick()
    waitFor("登录 Fenterio")
}

/** Signs in on the sign-in screen against the stand-in and waits for home with the agent profile loaded. */
internal fun ComposeTestRule.signIn(server: StandInServer, email: String, password: String = "pw", timeoutMillis: Long = 15_000) {
    type("服务地址", server.origin)
    type("邮箱", email)
    type("密码", password)
    onNodeWithText("登录").performClick()
    // This greeting is the sign that home has loaded the agent profile.
    waitFor("你好，我是Fenterio。", timeoutMillis)
}

/** Answers the file picker that the app opened with a file of [name] holding [bytes]. */
internal fun AndroidComposeTestRule<*, MainActivity>.pickFile(name: String, bytes: ByteArray) {
    // Lets the app launch the picker first, so its request has been recorded.
    waitForIdle()
    val file = File(activity.cacheDir, name).apply { writeBytes(bytes) }
    val shadow = shadowOf(activity)
    // Takes the next recorded request; if no picker was launched this is null and the test fails.
    val request = shadow.nextStartedActivityForResult
    // Only a GET_CONTENT picker is answered.
    assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
    shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
}
