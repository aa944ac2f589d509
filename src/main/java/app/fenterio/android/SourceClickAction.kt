/*
 * Callback that stores the material as the source target, then calls the controller's source with
 * its library and document ids.
 */
package app.fenterio.android

import androidx.compose.runtime.MutableState

internal class SourceClickAction(
    private val material: LibraryMaterial,
    private val controller: LibraryController,
    private val sourceTarget: MutableState<LibraryMaterial?>,
) : () -> Unit {
    override fun invoke() {
        sourceTarget.value = material
        controller.source(material.library.id, material.document.id)
    }
}
