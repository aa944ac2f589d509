/*
 * Renders the save row for agent settings: an optional saved label followed by a button that sends
 * the current field values and expectedVersion to viewModel.saveProfile. The saved flag comes from
 * caller-owned state and is only read here.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.AgentSettingsEditBody(
    state: AppState,
    viewModel: AppViewModel,
    name: String,
    style: String,
    soul: String,
    avatar: String,
    color: String,
    expectedVersion: Long,
    savedDelegate: MutableState<Boolean>,
) {
    val saved by savedDelegate
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row is arranged to the end, so the label sits left of the button.
        if (saved) {
            Text(
                "已保存",
                modifier = Modifier.padding(end = 8.dp),
                fontSize = 13.sp,
            )
        }
        // Saving is blocked while busy, while a settings conflict is flagged, or when name is
        // blank, so a name of only spaces keeps the button disabled.
        EpButton(
            text = if (state.busy) "正在保存…" else "保存 Agent",
            onClick = {
                viewModel.saveProfile(name, style, soul, avatar, color, expectedVersion)
            },
            true,
            enabled = !state.busy && !state.settingsConflict && name.isNotBlank(),
        )
    }
}
