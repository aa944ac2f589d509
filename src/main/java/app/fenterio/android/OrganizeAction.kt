package app.fenterio.android

/**
 * Callback that asks the controller to organize this material's document within its library.
 */
internal class OrganizeAction(
    private val controller: LibraryController,
    private val material: LibraryMaterial,
) : () -> Unit {
    override fun invoke() {
        controller.organize(material.library.id, material.document.id)
    }
}
