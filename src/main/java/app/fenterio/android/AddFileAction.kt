/*
 * Callback that selects the material's library, then sets the shared add state to "file" to
 * request a file upload.
 */
package app.fenterio.android

import androidx.compose.runtime.MutableState

internal class AddFileAction(
    private val controller: LibraryController,
    private val material: LibraryMaterial,
    private val add: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        controller.select(material.library.id)
        add.value = "file"
    }
}
