/*
 * Holds one literature entry decoded from JSON, mapping snake_case keys onto properties; the CSL
 * data stays as raw JSON elements keyed by field name.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only doi may be left out of the input, since it defaults to null; any other missing key makes
 * decoding fail.
 */
@Serializable
data class LiteratureEntryResponse(
    @SerialName("attachment_material_ids") val attachmentMaterialIds: List<String>,
    @SerialName("collection_ids") val collectionIds: List<String>,
    @SerialName("created_at") val createdAt: String,
    @SerialName("csl_data") val cslData: Map<String, JsonElement>,
    val doi: String? = null,
    @SerialName("item_type") val itemType: String,
    @SerialName("literature_id") val literatureId: String,
    val title: String,
)
