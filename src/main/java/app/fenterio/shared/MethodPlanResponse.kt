/*
 * Holds a method plan as it travels to and from JSON, mapping each snake_case key to a camelCase
 * property through @SerialName. Nested reviews, sections and shared context items decode into
 * their own contract types.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates the serializer for this class. Only confirmedAt,
 * knowledgeReleaseId, restoredFromVersion and staleReason have defaults, so a payload missing any
 * of those four decodes with null. A payload missing any other key fails to decode. With the
 * default Json settings, unknown keys also cause a failure, and null defaults are left out when
 * encoding.
 */
@Serializable
data class MethodPlanResponse(
    @SerialName("actor")
    val actor: String,
    @SerialName("change_summary")
    val changeSummary: String,
    @SerialName("confirmed_at")
    val confirmedAt: String? = null,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("decision_source")
    val decisionSource: String,
    @SerialName("ethical_constraints")
    val ethicalConstraints: List<String>,
    @SerialName("evidence_ref_ids")
    val evidenceRefIds: List<String>,
    @SerialName("framework_id")
    val frameworkId: String,
    @SerialName("framework_version")
    val frameworkVersion: Long,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String? = null,
    @SerialName("material_constraints")
    val materialConstraints: List<String>,
    @SerialName("method_kind")
    val methodKind: String,
    @SerialName("plan_id")
    val planId: String,
    @SerialName("rationale")
    val rationale: String,
    @SerialName("research_question")
    val researchQuestion: String,
    @SerialName("restored_from_version")
    val restoredFromVersion: Long? = null,
    @SerialName("reviews")
    val reviews: List<MethodPlanReviewContract>,
    @SerialName("revision_id")
    val revisionId: String,
    @SerialName("sections")
    val sections: List<MethodPlanSectionContract>,
    @SerialName("shared_context")
    val sharedContext: List<MethodPlanContextItemContract>,
    @SerialName("stale_reason")
    val staleReason: String? = null,
    @SerialName("status")
    val status: String,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("theory_concepts")
    val theoryConcepts: List<String>,
    @SerialName("theory_plan_id")
    val theoryPlanId: String,
    @SerialName("theory_plan_version")
    val theoryPlanVersion: Long,
    @SerialName("theory_summary")
    val theorySummary: String,
    @SerialName("version")
    val version: Long
)
