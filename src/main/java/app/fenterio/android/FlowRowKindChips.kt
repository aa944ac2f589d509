/*
 * Renders the kind filter chips: an "all" chip showing the total material count, then one chip per
 * distinct material kind, each writing the shared kind filter.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Composable
internal fun FlowRowScope.KindChips(library: State<LibraryUiState>, kind: MutableState<String>) {
    // An empty kind means no filter, so this chip is active then.
    EpButton(
        "全部 ${library.value.materials.size}",
        { kind.value = "" },
        active = kind.value.isEmpty(),
    )
    // distinct keeps first-seen order, so the chips follow the order of the materials.
    val kinds = library.value.materials.map { materialKind(it.document) }.distinct()
    kinds.forEach { k ->
        // Tapping the active kind again clears the filter
        EpButton(
            k,
            { kind.value = if (kind.value == k) "" else k },
            active = kind.value == k,
        )
    }
}
