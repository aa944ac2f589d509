/*
 * Renders the per-library options dropdown with an edit entry and a delete entry. Each handler
 * writes one caller-owned flag or value and then closes the menu by setting options to false.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class LibraryOptionsMenuContent(
    private val edit: MutableState<String?>,
    private val s: State<LibraryUiState>,
    private val options: MutableState<Boolean>,
    private val deleteLibrary: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
            DropdownMenuItem(
                text = { EditLibraryItemText() },
                onClick = remember(edit, s) {
                    {
                        // Edit receives whatever selectedId holds when the item is clicked, so the
                        // editor opens on the library that is currently selected.
                        edit.value = s.value.selectedId
                        options.value = false
                    }
                },
            )
            DropdownMenuItem(
                text = { DeleteLibraryItemText() },
                onClick = remember {
                    {
                        deleteLibrary.value = true
                        options.value = false
                    }
                },
            )
    }
}
