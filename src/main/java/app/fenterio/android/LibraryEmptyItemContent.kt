/*
 * Builds the placeholder shown for an empty library list. Its title, subtitle and buttons depend
 * on whether a search or kind filter is active, whether the user is read-only, and whether a
 * library is selected. Every button only writes the shared query, kind, add or edit state.
 */
package app.fenterio.android

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class LibraryEmptyItemContent(
    private val search: String,
    private val readonly: Boolean,
    private val kind: MutableState<String>,
    private val library: State<LibraryUiState>,
    private val query: MutableState<String>,
    private val add: MutableState<String?>,
    private val edit: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Filtering outranks every other case below; for example, search "a" with no kind still
        // shows the not-found text and the clear button.
        val filtered = search.isNotEmpty() || kind.value.isNotEmpty()
        LibraryEmpty(
            title = when {
                filtered -> "没有找到相关资料"
                // Shown only when the user owns no library and is not read-only; a read-only user
                // falls through to the generic text.
                library.value.owned.isEmpty() && !readonly -> "创建你的第一个知识库"
                else -> "把第一份资料，放进来。"
            },
            subtitle = when {
                filtered -> "换个关键词，或调整筛选条件。"
                library.value.selected != null -> "在这里上传的文件只属于这个库。从其他应用导入的资料会统一放进「我的资料」。"
                else -> "收藏、笔记和文档会汇集在这里，保留原文与知识点。"
            },
        ) {
            if (filtered) {
                // Remembered per query and kind state so the lambda is not recreated on each
                // recomposition; it resets both filters together.
                val onClear = remember(query, kind) {
                    {
                        query.value = ""
                        kind.value = ""
                    }
                }
                EpButton(
                    text = "清除搜索和筛选",
                    onClick = onClear,
                    secondary = true,
                )
            } else if (!readonly) {
                val onFile = remember(add) { { add.value = "file" } }
                // With a library selected this is the only, primary button; without one it is
                // secondary beside the import options.
                EpButton(
                    text = "上传文件",
                    onClick = onFile,
                    primary = library.value.selected != null,
                    secondary = library.value.selected == null,
                )
                if (library.value.selected == null) {
                    val onChrome = remember(add) { { add.value = "chrome" } }
                    EpButton(
                        text = "导入浏览器收藏",
                        onClick = onChrome,
                        secondary = true,
                    )
                    val onObsidian = remember(add) { { add.value = "obsidian" } }
                    EpButton(
                        text = "导入 Obsidian",
                        onClick = onObsidian,
                        secondary = true,
                    )
                    val onExtension = remember(add) { { add.value = "extension" } }
                    EpButton(
                        text = "还支持印象笔记、Notion、flomo、B 站收藏等 →",
                        onClick = onExtension,
                    )
                    // A null storage disables the button; for example, maxLibraries 3 with 3 owned
                    // libraries gives 3 > 3, which is false.
                    val onNew = remember(edit) { { edit.value = "new" } }
                    // Only available while the storage quota still allows another library
                    EpButton(
                        text = "新建知识库",
                        onClick = onNew,
                        enabled = library.value.storage?.let { it.maxLibraries > library.value.owned.size } == true,
                    )
                }
            }
        }
    }
}
