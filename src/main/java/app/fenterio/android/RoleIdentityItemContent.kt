/*
 * Renders a picker row in which each entry of avatarNames becomes an equal-width, tappable tile
 * showing an avatar preview and its label. The caller owns three pieces of state, the chosen
 * avatar key, its color and a saved flag, and this composable only writes them on a tap. The tile
 * whose key matches avatarState is drawn as selected.
 */
package app.fenterio.android

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RoleIdentityItemContent(
    appState: AppState,
    avatarState: MutableState<String>,
    colorState: MutableState<String>,
    defaultColors: Map<String, String>,
    savedState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("角色形象", fontSize = 14.sp)
        // weight(1f) on each tile splits the row's width evenly, so tiles shrink as avatarNames
        // grows.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
            avatarNames.forEach { entry ->
                val selected = entry.first == avatarState.value
                // Clicks are ignored while appState.busy is true, but the tiles still show the
                // current selection.
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.weight(1f).clip(RoundedCornerShape(12.dp)).border(1.dp, if (selected) MaterialTheme.colorScheme.outline else Color.Transparent, RoundedCornerShape(12.dp)).background(if (selected) MaterialTheme.colorScheme.surfaceContainerLow else Color.Transparent).clickable(enabled = !appState.busy) {
                    // Picking an avatar resets the color to that avatar's default and marks the identity unsaved.
                    avatarState.value = entry.first
                    // getValue throws if the key is missing, so defaultColors must hold an entry
                    // for every key in avatarNames.
                    colorState.value = defaultColors.getValue(entry.first)
                    savedState.value = false
                }.semantics {
                    contentDescription = entry.second
                    // Exposing selection in semantics lets accessibility services report which
                    // tile is chosen, not just its label.
                    this.selected = entry.first == avatarState.value
                }.padding(vertical = 8.dp)) {
                    // Only the selected tile previews the user's current color; every other tile
                    // shows its default, which may be null if absent from defaultColors.
                    AgentAvatar(entry.first, if (entry.first == avatarState.value) colorState.value else defaultColors[entry.first], entry.second, 36, animated = false, decorative = true)
                    Text(entry.second, color = if (entry.first == avatarState.value) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                }
            }
        }
    }
}
