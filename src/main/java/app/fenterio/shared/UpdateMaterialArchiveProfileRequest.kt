/*
 * Holds one serializable record whose properties map to snake_case JSON keys through SerialName,
 * with seven required strings and three optional lists or strings that default to null.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, decoding fails if any required string is absent, and fields still
 * at their null default are left out when encoding.
 */
@Serializable
data class UpdateMaterialArchiveProfileRequest(
    @SerialName("batch_id")
    val batchId: String? = null,
    @SerialName("collection_ids")
    val collectionIds: List<String>? = null,
    @SerialName("consent_scope")
    val consentScope: String,
    @SerialName("deidentification_status")
    val deidentificationStatus: String,
    @SerialName("model_processing_scope")
    val modelProcessingScope: String,
    @SerialName("research_role")
    val researchRole: String,
    @SerialName("sensitivity")
    val sensitivity: String,
    @SerialName("specific_type")
    val specificType: String,
    @SerialName("stage")
    val stage: String,
    @SerialName("tags")
    val tags: List<String>? = null,
)
