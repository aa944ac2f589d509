/*
 * Callback that only stores its material in the shared deleting state and performs no deletion
 * itself.
 */
package app.fenterio.android

import androidx.compose.runtime.MutableState

internal class DeleteAction(
    private val material: LibraryMaterial,
    private val deleting: MutableState<LibraryMaterial?>,
) : () -> Unit {
    override fun invoke() {
        deleting.value = material
    }
}
