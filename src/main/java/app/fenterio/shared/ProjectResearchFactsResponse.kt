/*
 * Decodes a project's research-facts JSON through kotlinx.serialization. Totals arrive as Long
 * values, while grouped figures stay nested lists of raw JsonElement rows, so callers must
 * interpret each row's columns.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * No property has a default, so decoding throws if any snake_case key is missing.
 */
@Serializable
data class ProjectResearchFactsResponse(
    @SerialName("analysis_counts")
    val analysisCounts: List<List<JsonElement>>,
    @SerialName("case_count")
    val caseCount: Long,
    @SerialName("case_material_coverage")
    val caseMaterialCoverage: List<List<JsonElement>>,
    @SerialName("consent_scopes")
    val consentScopes: List<List<JsonElement>>,
    @SerialName("material_count")
    val materialCount: Long,
    @SerialName("material_kinds")
    val materialKinds: List<List<JsonElement>>,
    @SerialName("pending_deidentification_count")
    val pendingDeidentificationCount: Long,
    @SerialName("sampling_batches")
    val samplingBatches: List<String>,
    @SerialName("sensitivity_levels")
    val sensitivityLevels: List<List<JsonElement>>,
)
