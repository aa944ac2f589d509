/*
 * Defines the JSON shape of a research cycle result for kotlinx.serialization, mapping each
 * snake_case key onto a Kotlin property.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only the two theory plan fields have defaults, so JSON without them decodes them as null, while
 * every other key must be present. The research map patch keeps raw JsonElement values, so its
 * entries follow no fixed schema.
 */
@Serializable
data class ResearchCycleResponse(
    @SerialName("analysis_content_hash") val analysisContentHash: String,
    @SerialName("content_hash") val contentHash: String,
    @SerialName("evidence") val evidence: List<CycleEvidenceResponse>,
    @SerialName("gaps") val gaps: List<EvidenceGapResponse>,
    @SerialName("project_facts") val projectFacts: ProjectResearchFactsResponse,
    @SerialName("reporting_hints") val reportingHints: List<ReportingCoverageResponse>,
    @SerialName("research_map_patch") val researchMapPatch: Map<String, List<Map<String, JsonElement>>>,
    @SerialName("schema_version") val schemaVersion: String,
    @SerialName("task_id") val taskId: String,
    @SerialName("theory_plan_id") val theoryPlanId: String? = null,
    @SerialName("theory_plan_version") val theoryPlanVersion: Long? = null,
    @SerialName("version") val version: Long,
)
