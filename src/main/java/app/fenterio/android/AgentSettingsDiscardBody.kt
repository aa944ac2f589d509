/*
 * Renders a two-step discard control inside a lazy list item: a cancel button switches a shared
 * flag into a confirmation view, where the user either rolls the draft back to the saved profile
 * or returns to editing. The flag lives in a caller-owned MutableState, so it survives
 * recomposition and the caller controls its lifetime.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import app.fenterio.shared.AgentProfileResponse

@Composable
fun LazyItemScope.AgentSettingsDiscardBody(
    state: AppState,
    discardDelegate: MutableState<Boolean>,
    draft: AgentSettingsDraft,
    response: AgentProfileResponse,
) {
    // Delegating this local var to discardDelegate makes every assignment below write through to
    // the caller's state and trigger recomposition.
    var discarding by discardDelegate
    if (discarding) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            Text(
                "放弃当前未保存的修改，恢复已保存的档案？",
                fontSize = 14.sp,
            )
            EpButton(
                "放弃未保存的修改",
                {
                    // Restore the draft from the last saved profile
                    draft.edit {
                        // A null soulText becomes an empty string, and the saved version is copied
                        // along with the other fields.
                        AgentDraftData(
                            response.version,
                            response.name,
                            response.speakingStyle,
                            response.soulText.orEmpty(),
                            response.avatarId,
                            response.color,
                        )
                    }
                    // Clearing the flag after restoring returns the UI to the single cancel
                    // button.
                    discarding = false
                },
            )
            EpButton(
                "继续编辑",
                {
                    discarding = false
                },
            )
        }
    } else {
        EpButton(
            "取消修改",
            {
                // Only entering confirmation is gated by busy; the two confirmation buttons stay
                // enabled.
                discarding = true
            },
            enabled = !state.busy,
        )
    }
}
