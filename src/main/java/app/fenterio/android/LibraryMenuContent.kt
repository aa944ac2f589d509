/*
 * Renders the body of a library-picker dropdown. In order it shows a no-library entry, the owned
 * libraries, a manage entry, a new-library entry, the libraries shared with the viewer, a sharing
 * entry and a storage summary line. Every click handler closes the menu by setting scopeOpen to
 * false and otherwise only writes to state holders passed in by the caller; library selection goes
 * through controller.select. Entries read s.value during composition, so the menu is rebuilt
 * whenever LibraryUiState changes.
 */
package app.fenterio.android

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds no state of its own: all flags live in the caller's MutableState holders, so the caller
 * owns and resets them.
 */
internal class LibraryMenuContent(
    private val controller: LibraryController,
    private val managing: MutableState<Boolean>,
    private val edit: MutableState<String?>,
    private val sharing: MutableState<Boolean>,
    private val scopeOpen: MutableState<Boolean>,
    private val s: State<LibraryUiState>,
) {
    @Composable
    fun ColumnScope.Content() {
            DropdownMenuItem(
                text = { NoLibraryItemText() },
                onClick = remember(controller, managing) {
                    {
                        // Null selects no library, and managing is cleared so any open management
                        // view is left as well.
                        controller.select(null)
                        scopeOpen.value = false
                        managing.value = false
                    }
                },
            )
            // The section header is emitted only when there are owned libraries, so an empty
            // section shows no title.
            if (s.value.owned.isNotEmpty()) Text("\u6211\u7684", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            for (library in s.value.owned) {
                DropdownMenuItem(
                    text = { LibraryMenuItemText(library) },
                    onClick = remember(controller, library, managing) {
                        {
                            controller.select(library.id)
                            scopeOpen.value = false
                            managing.value = false
                        }
                    },
                )
            }
            DropdownMenuItem(
                text = { ManageLibrariesItemText() },
                onClick = remember(controller, managing) {
                    {
                        // Clears the selection and then sets managing to true, the opposite of the
                        // library entries, which set it to false.
                        controller.select(null)
                        managing.value = true
                        scopeOpen.value = false
                    }
                },
            )
            DropdownMenuItem(
                text = { NewLibraryItemText() },
                onClick = remember(edit) {
                    {
                        // The literal "new" marks creation, as opposed to the selected library id
                        // that the options menu writes into the same holder.
                        edit.value = "new"
                        scopeOpen.value = false
                    }
                },
                enabled = !s.value.busy,
            )
            // Libraries the viewer can access but does not own
            val shared = s.value.libraries.filter { it.viewerAccess != "owner" }
            // The shared list comes from libraries, not owned, and keeps every entry whose
            // viewerAccess is any string other than "owner".
            if (shared.isNotEmpty()) Text("\u5171\u4eab\u7ed9\u6211\u7684", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            for (library in shared) {
                DropdownMenuItem(
                    text = { LibraryMenuItemText(library) },
                    onClick = remember(controller, library, managing) {
                        {
                            controller.select(library.id)
                            scopeOpen.value = false
                            managing.value = false
                        }
                    },
                )
            }
            DropdownMenuItem(
                text = { SharingItemText() },
                onClick = remember(sharing) {
                    {
                        sharing.value = true
                        scopeOpen.value = false
                    }
                },
            )
            val storage = s.value.storage
            // With storage present this yields used / max sizes from formatLibrarySize plus a
            // count such as 3/10; a null storage shows fixed fallback text instead.
            val storageText = storage?.let { "${formatLibrarySize(it.usedBytes)} / ${formatLibrarySize(it.maxBytes)} \u00b7 ${it.libraryCount}/${it.maxLibraries} \u4e2a\u77e5\u8bc6\u5e93" } ?: "\u5b58\u50a8\u7528\u91cf\u6682\u4e0d\u53ef\u7528"
            Text(storageText, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
    }
}
