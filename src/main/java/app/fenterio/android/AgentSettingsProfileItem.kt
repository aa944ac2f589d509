/*
 * Renders a list item shown when a newer agent profile was saved elsewhere while a local draft is
 * still open. It shows the latest fields from response and offers two ways to resolve the
 * conflict. Each way edits the draft and then calls viewModel.acknowledgeConflict(), and both
 * buttons stay disabled until state.settingsConflictReady is true. Before that, a reload button
 * calls viewModel.refresh and is disabled while state.busy is true.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.fenterio.shared.AgentProfileResponse

internal class AgentSettingsProfileItem(
    private val state: AppState,
    private val viewModel: AppViewModel,
    private val response: AgentProfileResponse,
    private val draft: AgentSettingsDraft
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Column(Modifier.padding(12.dp), Arrangement.spacedBy(8.dp)) {
            Text("另一处已保存了新版本。你的草稿仍在编辑框内，先核对下面的最新档案。", fontSize = 14.sp)
            // Until the latest settings have been loaded, offer to fetch them again.
            if (!state.settingsConflictReady) {
                // The bound reference is remembered per viewModel, so the button gets the same
                // function instance on each recomposition.
                val reload = remember(viewModel) { viewModel::refresh }
                EpButton("重新读取最新设置", reload, enabled = !state.busy)
            }
            Text("最新身份与风格", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(response.name + " · " + response.avatarId + " · " + response.color + " · " + response.speakingStyle, fontSize = 14.sp)
            Text("最新人格描述", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // A null soulText shows a placeholder instead of an empty line.
            Text(response.soulText ?: "未填写", fontSize = 14.sp)
            // The lambda is keyed on response, so a newer response gives a lambda that captures
            // the new version number.
            val keepMine: () -> Unit = remember(draft, response, viewModel) {
                {
                    // Keep the local edits but rebase them onto the latest version.
                    draft.edit { it.copy(version = response.version) }
                    // This call follows the draft edit, so the draft already carries the new
                    // version when the conflict is acknowledged.
                    viewModel.acknowledgeConflict()
                }
            }
            // Only the version changes here, so the name, style, soul text, avatar and color keep
            // the local values.
            EpButton("保留我的修改继续编辑", keepMine, enabled = state.settingsConflictReady)
            // This ignores the old draft and builds a new one from every response field. A null
            // soulText becomes an empty string.
            val adoptLatest: () -> Unit = remember(draft, response, viewModel) {
                {
                    // Replace the local draft with the latest saved profile.
                    draft.edit { _ ->
                        AgentDraftData(
                            response.version,
                            response.name,
                            response.speakingStyle,
                            response.soulText ?: "",
                            response.avatarId,
                            response.color
                        )
                    }
                    viewModel.acknowledgeConflict()
                }
            }
            EpButton("采用最新版本", adoptLatest, enabled = state.settingsConflictReady)
        }
    }
}
