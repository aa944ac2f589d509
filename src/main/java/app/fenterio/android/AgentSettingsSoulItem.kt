/*
 * Renders the multi-line soul-text field of the agent settings list, writing each change into the
 * draft and clearing the saved flag.
 */
package app.fenterio.android

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AgentSettingsSoulItem(
    private val soul: String,
    private val draft: AgentSettingsDraft,
    private val state: AppState,
    private val savedState: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Input is cut to its first 8000 characters, so pasting 9000 characters keeps 8000.
        val onSoulChange: (String) -> Unit = remember(draft) {
            { text ->
                draft.edit { old -> old.copy(soulText = text.take(8000)) }
                // Any edit marks the settings as unsaved again.
                savedState.value = false
            }
        }
        // The field shows soul rather than the draft and is disabled while state.busy is true.
        EpField("人格描述（Markdown）", soul, onSoulChange, 180, true, !state.busy)
    }
}
