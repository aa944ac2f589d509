/*
 * Shows the four speaking-style choices as buttons in a two-column grid. The button whose key
 * equals style is marked selected, and tapping a button stores its key in the draft and clears the
 * saved flag.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AgentSettingsStyleContent(draft: AgentSettingsDraft, style: String, state: AppState, savedState: MutableState<Boolean>) {
    Column(Modifier.padding(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        // Style options laid out two per row
        listOf("clear" to "清晰直接", "warm" to "温和自然", "rigorous" to "严谨细致", "curious" to "好奇开放").chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                // weight(1f) gives both buttons in a row equal width. A click writes item.first,
                // not item.second, and all buttons are disabled while state.busy is true.
                row.forEach { item ->
                    EpButton(item.second, { draft.edit { it.copy(style = item.first) }; savedState.value = false }, selected = style == item.first, enabled = !state.busy, modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
