/*
 * Carries one typed relation from a source material to a target material, with its id, creation
 * time and optional note.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, only note may be missing from the input.
 */
@Serializable
data class MaterialRelationResponse(
    @SerialName("created_at") val createdAt: String,
    val note: String? = null,
    @SerialName("relation_id") val relationId: String,
    @SerialName("relation_type") val relationType: String,
    @SerialName("source_material_id") val sourceMaterialId: String,
    @SerialName("target_material_id") val targetMaterialId: String
)
