/*
 * Serializable payload holding a single required name, encoded under the key name.
 */
package app.fenterio.shared

import kotlinx.serialization.Serializable

@Serializable
data class CreateMaterialBatchRequest(
    val name: String,
)
