/*
 * Declares a serializable data class that maps a snake_case JSON object describing a material's
 * archive profile onto camelCase Kotlin properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only batchId has a default, so it decodes to null when its key is absent; every other key must
 * be present, or kotlinx.serialization throws while decoding. Dates, scopes and statuses stay raw
 * strings and are not parsed here.
 */
@Serializable
data class MaterialArchiveProfileResponse(
    @SerialName("allows_external_model_processing")
    val allowsExternalModelProcessing: Boolean,
    @SerialName("allows_manual_reading")
    val allowsManualReading: Boolean,
    @SerialName("batch_id")
    val batchId: String? = null,
    @SerialName("collection_ids")
    val collectionIds: List<String>,
    @SerialName("consent_scope")
    val consentScope: String,
    @SerialName("deidentification_status")
    val deidentificationStatus: String,
    @SerialName("material_id")
    val materialId: String,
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
    val tags: List<String>,
    @SerialName("updated_at")
    val updatedAt: String,
)
