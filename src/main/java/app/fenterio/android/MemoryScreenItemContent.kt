/*
 * Renders one lazy-list item for the memory screen: a wrapping row built from the controller and
 * UI state, then notices chosen from that same state, which recomposes when it changes.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

/**
 * capacity turns on the limit notice and is also passed to the row content.
 */
internal class MemoryScreenItemContent(
  private val capacity: Boolean,
  private val controller: MemoryController,
  private val state: State<MemoryUiState>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      content = MemoryFlowRowContent(controller, state, capacity),
    )
    // The notice is hidden while loading, and a null limits shows the count as an ellipsis.
    if (capacity && !state.value.loading) {
      val limits = state.value.limits
      Text(
        "已达到 ${limits?.maxEntries ?: "…"} 条上限，可编辑已有记忆，或删除后再添加。",
        style = MaterialTheme.typography.bodySmall,
      )
    }

    val useMemory = state.value.settings?.useMemory
    // Comparing with false means that null settings or a null useMemory shows no notice.
    if (useMemory == false) {
      Text("已暂停在对话中使用个人记忆，保存的内容仍可查看。",
        style = MaterialTheme.typography.bodySmall)
    }
  }
}
