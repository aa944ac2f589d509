/*
 * Serializable request body for creating a material collection, optionally nested under a parent
 * collection sent as parent_collection_id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateMaterialCollectionRequest(
    val description: String? = null,
    val name: String,
    @SerialName("parent_collection_id")
    val parentCollectionId: String? = null,
)
