/*
 * Holds five lists of string IDs for materials and literature, decoded from or encoded to JSON
 * through kotlinx.serialization under the snake_case keys named by each @SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the lists has a default, so decoding fails if any key is absent from the input; an empty
 * JSON array is accepted and gives an empty list.
 */
@Serializable
data class MaterialArchiveInventoryResponse(
    @SerialName("catalog_pending_material_ids")
    val catalogPendingMaterialIds: List<String>,
    @SerialName("parse_failed_material_ids")
    val parseFailedMaterialIds: List<String>,
    @SerialName("pending_deidentification_material_ids")
    val pendingDeidentificationMaterialIds: List<String>,
    @SerialName("restricted_material_ids")
    val restrictedMaterialIds: List<String>,
    @SerialName("suspected_duplicate_literature_ids")
    val suspectedDuplicateLiteratureIds: List<String>,
)
