/*
 * Serializable request body that links a source material to a target material.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The relation type and both material ids are required; only the note defaults to null.
 */
@Serializable
data class CreateMaterialRelationRequest(
    val note: String? = null,
    @SerialName("relation_type")
    val relationType: String,
    @SerialName("source_material_id")
    val sourceMaterialId: String,
    @SerialName("target_material_id")
    val targetMaterialId: String,
)
