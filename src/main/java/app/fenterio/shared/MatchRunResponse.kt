/*
 * Models the JSON body of a match run for kotlinx.serialization, carrying its status, candidate
 * counts, a candidate page, failed candidates, retrieval provenance and optional model metadata.
 * Each snake_case JSON key is mapped to a camelCase property through @SerialName.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only model has a default, so a payload without a model key still decodes, with null in its
 * place; leaving out any other key makes decoding fail.
 */
@Serializable
data class MatchRunResponse(
    @SerialName("allowed_actions") val allowedActions: List<String>,
    @SerialName("candidate_page") val candidatePage: MatchCandidatePageResponse,
    @SerialName("completed_candidate_count") val completedCandidateCount: Long,
    @SerialName("completion_basis") val completionBasis: String,
    @SerialName("failed_candidate_count") val failedCandidateCount: Long,
    @SerialName("failed_candidate_ids") val failedCandidateIds: List<String>,
    @SerialName("failed_candidates") val failedCandidates: List<FailedTheoryCandidateResponse>,
    @SerialName("knowledge_release_id") val knowledgeReleaseId: String,
    @SerialName("match_run_id") val matchRunId: String,
    val model: ModelMetadata? = null,
    @SerialName("partial_completion_acknowledged") val partialCompletionAcknowledged: Boolean,
    @SerialName("phenomenon_query_id") val phenomenonQueryId: String,
    @SerialName("phenomenon_version") val phenomenonVersion: Long,
    val retrieval: RetrievalProvenanceResponse,
    val status: String,
    @SerialName("task_id") val taskId: String,
    @SerialName("total_candidate_count") val totalCandidateCount: Long,
    val version: Long,
)
