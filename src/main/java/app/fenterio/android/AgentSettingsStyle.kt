/*
 * Adds one lazy-list item that holds the speaking-style heading above a rounded surface, which
 * hosts AgentSettingsStyleContent and passes all four arguments through unchanged.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * This is an item call rather than a composable, so it must run inside a lazy list builder, and
 * each call adds one more item.
 */
fun LazyListScope.AgentSettingsStyle(draft: AgentSettingsDraft, style: String, state: AppState, savedState: MutableState<Boolean>) = item {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("说话方式", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
        Surface(shape = RoundedCornerShape(20.dp), color = MaterialTheme.colorScheme.surfaceContainerHighest) {
            AgentSettingsStyleContent(draft, style, state, savedState)
        }
    }
}
