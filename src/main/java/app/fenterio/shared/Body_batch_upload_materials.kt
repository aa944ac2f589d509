/*
 * Serializable body with a required list of file strings and an optional material_kind, which is
 * null when absent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Body_batch_upload_materials(
    val files: List<String>,
    @SerialName("material_kind")
    val materialKind: String? = null,
)
