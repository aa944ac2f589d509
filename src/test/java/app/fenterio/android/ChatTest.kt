package app.fenterio.android

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.fenterio.shared.CreateSharedKnowledgeRequest
import app.fenterio.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasText
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    private fun signIn(email: String) {
        server.signUp(email)
        rule.signIn(server, email)
    }

    @Test fun askAndSeeTheAnswerJoinTheHistory() {
        signIn("ada@example.com")
        waitFor("Fenterio 标准 · medium")
        rule.ask("蜜蜂为什么跳舞")
        waitFor("这个问题共有 7 个字")
        rule.onNodeWithContentDescription("打开菜单").performClick()
        waitFor("蜜蜂为什么跳舞")
        // The answer now sits in the history, so nothing is left pending.
        assertEquals(null, rule.activity.viewModels().state.value.pending)
    }

    @Test fun stopMidAnswerIsConfirmedByTheServer() {
        // Slow pieces give the test time to press stop while the answer is still arriving.
        server.pieceMillis = 400
        signIn("bo@example.com")
        waitFor("Fenterio 标准")
        rule.ask("说说海洋")
        // Waits for some answer text, so the stop lands mid-answer rather than before any reply.
        rule.waitUntil(15_000) { rule.activity.viewModels().state.value.pending?.answer?.isNotEmpty() == true }
        rule.onNodeWithContentDescription("停止生成").performClick()
        // The stop polls every 700 ms on the main looper, whose clock the test moves on.
        rule.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); rule.activity.viewModels().state.value.notice != null }
        waitFor("已确认停止，可恢复原来的回答")
        // Once the stop is confirmed the screen is no longer streaming.
        assertEquals(false, rule.activity.viewModels().state.value.streaming)
    }

    @Test fun theNextTurnTakesAnUploadedFileALibraryAndAPickedMaterial() {
        val api = server.signUp("dee@example.com")
        // The library is made through the api before sign-in, so the app lists it when the picker
        // opens.
        runBlocking { api.createLibrary(CreateSharedKnowledgeRequest(null, "生物")) }
        rule.signIn(server, "dee@example.com")
        waitFor("Fenterio 标准")
        rule.onNodeWithContentDescription("添加附件").performClick()
        rule.onNodeWithText("上传文件").performClick()
        rule.pickFile("蜜蜂.md", "# 摇摆舞\n\n蜜蜂用摇摆舞指路。".toByteArray())
        waitFor("附带：蜜蜂.md")
        rule.onNodeWithContentDescription("添加附件").performClick()
        rule.onNodeWithText("引用知识库").performClick()
        rule.onNodeWithText("生物").performClick()
        waitFor("附带：蜜蜂.md、知识库「生物」")
        rule.ask("蜜蜂为什么跳舞")
        // The first answer names both the uploaded file and the library.
        waitFor("我读了《蜜蜂.md》、知识库「生物」。")
        rule.onNodeWithContentDescription("添加附件").performClick()
        rule.onNodeWithText("从资料中选择").performClick()
        rule.onNodeWithText("蜜蜂.md").performClick()
        rule.onNodeWithContentDescription("问一个问题").performTextInput("圆圈舞呢")
        rule.onNodeWithContentDescription("发送给 Fenterio").performClick()
        // The second answer names only the picked file, so the first turn's file and library were
        // not attached again.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("我读了《蜜蜂.md》。", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun nothingIsSentWithoutTextOrModel() {
        // With no model offered, nothing can be sent even with text typed.
        server.models = emptyList()
        signIn("cy@example.com")
        rule.onNodeWithContentDescription("发送给 Fenterio").assertIsNotEnabled()
        rule.onNodeWithContentDescription("问Fenterio").performTextInput("你好")
        rule.onNodeWithContentDescription("发送给 Fenterio").assertIsNotEnabled()
        // Calling send directly skips the disabled button; it must still send nothing.
        rule.activity.viewModels().send()
        assertEquals(null, rule.activity.viewModels().state.value.pending)
    }
}

/**
 * Returns the activity-scoped view model, the one instance the screens share.
 */
private fun MainActivity.viewModels(): AppViewModel = androidx.lifecycle.ViewModelProvider(this)[AppViewModel::class.java]
