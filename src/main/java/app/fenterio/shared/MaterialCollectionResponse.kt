/*
 * Serializable material collection record; @SerialName maps its snake_case JSON keys to camelCase
 * properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the description or parent_collection_id key is absent, decoding falls back to the default of
 * null.
 */
@Serializable
data class MaterialCollectionResponse(
    @SerialName("collection_id") val collectionId: String,
    @SerialName("created_at") val createdAt: String,
    val description: String? = null,
    val name: String,
    @SerialName("parent_collection_id") val parentCollectionId: String? = null,
)
