/*
 * Holds a research document proposal as it is read from or written to JSON with
 * kotlinx.serialization. Each @SerialName ties a snake_case key to a camelCase property, while
 * kind, rationale, status and title keep their own names as keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default must be present when decoding, or kotlinx.serialization throws a
 * missing-field error. Each nullable property defaults to null, so an absent key decodes to null.
 * The proposed sections and research analysis nest other serializable types.
 */
@Serializable
data class ResearchDocumentProposalResponse(
    @SerialName("agent_run_id")
    val agentRunId: String,
    @SerialName("base_document_version")
    val baseDocumentVersion: Long? = null,
    @SerialName("conversation_id")
    val conversationId: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("decided_at")
    val decidedAt: String? = null,
    @SerialName("decision_reason")
    val decisionReason: String? = null,
    @SerialName("document_id")
    val documentId: String? = null,
    val kind: String,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String,
    @SerialName("model_name")
    val modelName: String? = null,
    @SerialName("model_provider")
    val modelProvider: String? = null,
    @SerialName("proposal_id")
    val proposalId: String,
    @SerialName("proposed_sections")
    val proposedSections: List<ResearchDocumentSectionContract>,
    val rationale: String,
    @SerialName("requires_user_approval")
    val requiresUserApproval: Boolean,
    @SerialName("research_analysis")
    val researchAnalysis: ResearchAnalysisHandoffContract? = null,
    @SerialName("result_document_id")
    val resultDocumentId: String? = null,
    @SerialName("result_document_version")
    val resultDocumentVersion: Long? = null,
    val status: String,
    @SerialName("target_section_id")
    val targetSectionId: String? = null,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("theory_plan_id")
    val theoryPlanId: String? = null,
    val title: String,
    @SerialName("user_id")
    val userId: String,
)
