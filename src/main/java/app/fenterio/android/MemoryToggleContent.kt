/*
 * Draws a memory settings section as two rows inside a Compose column, each with a title, a
 * description and a custom pill switch. Whether a switch shows on and accepts taps is read from
 * the shared State<MemoryUiState>. A tap is passed to the controller with that row's key, so the
 * display changes only once that state changes.
 */
package app.fenterio.android

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the controller that receives toggle requests and the UI state the rows read from.
 */
internal class MemoryToggleContent(
    private val controller: MemoryController,
    private val state: State<MemoryUiState>,
) {
    /**
     * As a ColumnScope extension, this can only be called from within a Column's content, where
     * the two rows stack vertically.
     */
    @Composable
    fun ColumnScope.MemorySettingsSheet() {
        listOf(
            "use" to ("使用个人记忆" to "在对话中按需参考已保存的记忆。关闭后仍然保留内容。"),
            "learn" to ("从对话中学习" to "从对话中整理值得保留的信息。关闭后仍可手动添加。"),
        ).forEach { (key, copy) ->
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text all the width the switch does not use, keeping the
                // switch at the row's end.
                Column(Modifier.weight(1f)) { Text(copy.first, fontSize = 14.sp); Text(copy.second, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                // A null settings value shows both switches as off, and any key other than "use"
                // reads learnMemory.
                val on = if (key == "use") state.value.settings?.useMemory == true else state.value.settings?.learnMemory == true
                // Taps are ignored until settings are loaded and while busy; for example, settings
                // null gives enabled false and on false.
                val enabled = state.value.settings != null && !state.value.busy
                // Pill-shaped switch: the knob sits at the end when on, at the start when off
                Box(
                    modifier = Modifier.width(44.dp).height(36.dp).clip(CircleShape).background(if (on) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerHighest).clickable(enabled = enabled) { controller.toggle(key) }.semantics { role = Role.Switch; stateDescription = if (on) "开启" else "关闭"; contentDescription = copy.first }.padding(4.dp),
                    contentAlignment = if (on) Alignment.CenterEnd else Alignment.CenterStart,
                ) { Box(Modifier.size(20.dp).background(if (on) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant, CircleShape)) }
            }
        }
    }

}
