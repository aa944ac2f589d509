/*
 * Shows two buttons for a research start proposal: one confirms it through the view model, the
 * other opens the agent pane with a draft asking to change it.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.fenterio.shared.ResearchStartProposalResponse

/** Action buttons for a research start proposal: confirm it, or go back to the agent to modify it. */
@Composable
internal fun FlowRowScope.ResearchLaunchButtons(
    appState: AppState,
    viewModel: AppViewModel,
    proposal: ResearchStartProposalResponse,
    pane: MutableState<String>,
) {
    // Keyed on the proposal, so a new proposal yields a lambda that confirms that proposal rather
    // than the old one.
    val confirm = remember(viewModel, proposal) { { viewModel.confirmResearchStart(proposal) } }
    EpButton(
        if (appState.journeyBusy) "正在建立研究…" else "确认研究起点",
        onClick = confirm,
        primary = true,
        enabled = !appState.journeyBusy && !appState.streaming,
    )
    val modify = remember(pane, viewModel) {
        {
            pane.value = "agent"
            viewModel.setDraft("我想修改这个研究起点。")
        }
    }
    // Unlike confirm, this stays enabled while streaming.
    EpButton("继续修改", onClick = modify, enabled = !appState.journeyBusy)
}
