package app.fenterio.android

/**
 * Callback that selects the material's library through the controller and ignores its document.
 */
internal class SelectAction(
    private val controller: LibraryController,
    private val material: LibraryMaterial,
) : () -> Unit {
    override fun invoke() {
        controller.select(material.library.id)
    }
}
