/*
 * Signs in through MainActivity under Robolectric and checks the knowledge library screens against
 * a local StandInServer. The tests create libraries, upload and filter files, delete a file, hit
 * the library quota, import browser bookmarks and read a document in the source reader. The
 * helpers run in a fixed order: openLibrary signs in and opens the library screen,
 * createFirstLibrary waits for the create button and then calls createLibrary to fill in the form.
 * Limits such as maxLibraries must be set on the server before sign-in, because the storage
 * figures are read when the screen loads.
 */
package app.fenterio.android

import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.widget.TextView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.matcher.RootMatchers.isDialog
import androidx.test.espresso.matcher.ViewMatchers.withText
import app.fenterio.shared.CreateSharedKnowledgeRequest
import app.fenterio.stubs.StandInServer
import kotlinx.coroutines.runBlocking
import org.hamcrest.Matchers.containsString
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
class LibraryTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A fresh server for each test, so libraries and quotas never leak from one test into the
     * next.
     */
    private val server = StandInServer()

    @After fun stop() = server.close()

    private fun waitFor(text: String) = rule.waitFor(text)

    private fun openLibrary(email: String) {
        rule.signIn(server, email)
        rule.onNodeWithContentDescription("打开菜单").performClick()
        rule.onNodeWithText("知识库").performClick()
    }

    private fun createLibrary(name: String) {
        rule.type("名称", name)
        rule.onNodeWithText("保存").performClick()
    }

    /** Creates the account's first library from the empty list, once the storage figures allow it. */
    private fun createFirstLibrary(name: String) {
        // runCatching turns the failed enabled assertion into false, so waitUntil keeps polling
        // until the button becomes enabled instead of failing on the first check.
        rule.waitUntil(15_000) { runCatching { rule.onNodeWithText("新建知识库").assertIsEnabled() }.isSuccess }
        rule.onNodeWithText("新建知识库").performClick()
        createLibrary(name)
        // This empty-library prompt appears only once the new library has been created and opened.
        waitFor("把第一份资料，放进来。")
    }

    @Test fun createALibraryUploadFilterAndDelete() {
        server.signUp("ada@example.com")
        openLibrary("ada@example.com")
        waitFor("创建你的第一个知识库")
        createFirstLibrary("课程笔记")
        rule.onNodeWithText("上传文件").performClick()
        rule.pickFile("蜜蜂.md", "# 摇摆舞\n\n蜜蜂用摇摆舞指路。".toByteArray())
        waitFor("蜜蜂.md")
        rule.onNodeWithText("添加文件").performClick()
        // Four bytes under a .png name; the server types the file as an image by its extension and
        // records its size as 4.
        rule.pickFile("草图.png", byteArrayOf(-119, 80, 78, 71))
        waitFor("草图.png")
        // The row reads library name, kind and size; a size of 4 bytes shows as 4 B.
        waitFor("课程笔记 · 图片 · 4 B")
        // Both files are counted under the all filter before any filtering.
        rule.onNodeWithText("全部 2").assertExists()
        rule.onNodeWithText("笔记").performClick()
        // The notes filter keeps the markdown file and drops the image.
        rule.waitUntilDoesNotExist(hasText("草图.png"))
        rule.onNodeWithText("删除").performClick()
        rule.onNodeWithText("确认删除").performClick()
        // Deletion needs the second confirm tap; only then does the markdown row go.
        rule.waitUntilDoesNotExist(hasText("蜜蜂.md"))
        waitFor("没有找到相关资料")
    }

    @Test fun newLibraryIsNotOfferedAtTheQuotaAndTheServerRefusesOneMore() {
        // With a quota of 1, the first library brings the count to 1, and the server's check 1 >=
        // 1 refuses any further library.
        server.maxLibraries = 1
        server.signUp("bo@example.com")
        openLibrary("bo@example.com")
        createFirstLibrary("课程笔记")
        rule.onNodeWithText("课程笔记").performClick()
        rule.onNodeWithText("全部资料").performClick()
        waitFor("收藏、笔记和文档会汇集在这里，保留原文与知识点。")
        // At the quota the button on this view is disabled.
        rule.onNodeWithText("新建知识库").assertIsNotEnabled()
        rule.onNodeWithText("全部资料").performClick()
        waitFor("1/1 个知识库")
        // The popup's own create entry stays clickable, so the test picks it by its popup
        // ancestor, submits, and expects the server's 409 message instead of a UI block.
        rule.onNode(hasText("新建知识库") and hasAnyAncestor(isPopup())).performClick()
        createLibrary("第二个库")
        waitFor("知识库数量已达上限")
    }

    @Test fun browserBookmarksBecomeNotesInMyMaterials() {
        server.signUp("dee@example.com")
        openLibrary("dee@example.com")
        waitFor("创建你的第一个知识库")
        rule.onNodeWithText("导入浏览器收藏").performClick()
        // The server turns each anchor into a markdown note named after its link text plus .md, so
        // two links give two notes.
        rule.pickFile("bookmarks.html", "<DL><DT><A HREF=\"https://tides.example/\">潮汐表</A><DT><A HREF=\"https://reef.example/map\">珊瑚礁地图</A></DL>".toByteArray())
        waitFor("潮汐表.md")
        waitFor("珊瑚礁地图.md")
        // Imports with no library named go to the account's 我的资料 library, which the server creates
        // on first use.
        rule.onAllNodes(hasText("我的资料 · 笔记", substring = true)).assertCountEquals(2)
    }

    /** Real fonts measure the text, so that each line of the reader can be checked against its own text's height. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun sourceReaderShowsTheDocumentAsMarkdownWithWholeLines() {
        val api = server.signUp("cy@example.com")
        // The upload goes through the API before sign-in, so the document already exists when the
        // library screen loads; the markdown has two headings and one bold word.
        runBlocking { api.upload(api.createLibrary(CreateSharedKnowledgeRequest(null, "海洋")).id, "潮汐.md", "# 引力\n\n月球**引力**牵动海水。\n\n# 周期\n\n每天两次涨落。".toByteArray(), "upload-1") }
        openLibrary("cy@example.com")
        waitFor("潮汐.md")
        rule.onNodeWithText("原文").performClick()
        rule.waitUntilDoesNotExist(hasText("正在读取原文…"))
        onView(withText(containsString("月球引力牵动海水。"))).inRoot(isDialog()).check { view, _ ->
            val text = (view as TextView).text as Spanned
            // The reader renders the markdown, so no # or * markers may remain in the displayed
            // text.
            assertFalse(text.contains("#") || text.contains("*"))
            assertEquals(1, text.getSpans(0, text.length, SourceReadingLineHeight::class.java).size)
            val layout = view.layout
            for (line in 0 until layout.lineCount) {
                val paint = TextPaint(view.paint)
                // Each metric-affecting span on the line, such as a larger heading size, is
                // applied to a copy of the paint, so the metrics are those of that line's own
                // text.
                text.getSpans(layout.getLineStart(line), layout.getLineEnd(line), MetricAffectingSpan::class.java).forEach { it.updateMeasureState(paint) }
                val metrics = paint.fontMetricsInt
                // A line shorter than descent minus ascent would clip its glyphs; ascent is
                // negative, so the difference is the full glyph height.
                assertTrue("line $line", layout.getLineBottom(line) - layout.getLineTop(line) >= metrics.descent - metrics.ascent)
            }
        }
    }
}
