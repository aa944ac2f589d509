/*
 * Request body for creating a research case, in which only name is required.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Omitted optional fields decode to null, and materialIds maps to the material_ids key.
 */
@Serializable
data class CreateResearchCaseRequest(
    val attributes: Map<String, JsonElement?>? = null,
    val description: String? = null,
    @SerialName("material_ids")
    val materialIds: List<String>? = null,
    val name: String,
)
