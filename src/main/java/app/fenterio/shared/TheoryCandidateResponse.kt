/*
 * Holds one theory candidate as read from or written to JSON with kotlinx.serialization, mapping
 * each snake_case key to a camelCase property. The class has no behaviour of its own: callers read
 * its fields, and nested related theories, evidence references and model metadata go through their
 * own serializers.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only knowledgeId, seedTheoryId and theoryId default to null, so those three keys may be absent.
 * Every other key, lists included, must be present or decoding throws a SerializationException,
 * though an empty array is accepted and gives an empty list. Version is a Long, so a value such as
 * 3000000000 decodes without overflow.
 */
@Serializable
data class TheoryCandidateResponse(
    @SerialName("adoption_blockers") val adoptionBlockers: List<String>,
    @SerialName("allowed_actions") val allowedActions: List<String>,
    @SerialName("analysis_levels") val analysisLevels: List<String>,
    @SerialName("applicability_judgement") val applicabilityJudgement: String,
    @SerialName("applicability_rationale") val applicabilityRationale: String,
    @SerialName("candidate_id") val candidateId: String,
    @SerialName("competing_theories") val competingTheories: List<RelatedTheoryResponse>,
    @SerialName("complementary_theories") val complementaryTheories: List<RelatedTheoryResponse>,
    @SerialName("conflicting_evidence") val conflictingEvidence: List<EvidenceReferenceResponse>,
    @SerialName("content_status") val contentStatus: String,
    @SerialName("core_claims") val coreClaims: List<String>,
    @SerialName("formal_adoption_eligible") val formalAdoptionEligible: Boolean,
    @SerialName("judgement_run_status") val judgementRunStatus: String,
    @SerialName("knowledge_id") val knowledgeId: String? = null,
    @SerialName("knowledge_release_id") val knowledgeReleaseId: String,
    @SerialName("limitations") val limitations: List<String>,
    @SerialName("missing_evidence") val missingEvidence: List<String>,
    @SerialName("misuse_boundaries") val misuseBoundaries: List<String>,
    @SerialName("model") val model: ModelMetadata,
    @SerialName("origin") val origin: String,
    @SerialName("prerequisites") val prerequisites: List<String>,
    @SerialName("problem_focus") val problemFocus: String,
    @SerialName("requested_material") val requestedMaterial: List<String>,
    @SerialName("seed_theory_id") val seedTheoryId: String? = null,
    @SerialName("source_ids") val sourceIds: List<String>,
    @SerialName("supporting_evidence") val supportingEvidence: List<EvidenceReferenceResponse>,
    @SerialName("theory_id") val theoryId: String? = null,
    @SerialName("title") val title: String,
    @SerialName("version") val version: Long,
)
