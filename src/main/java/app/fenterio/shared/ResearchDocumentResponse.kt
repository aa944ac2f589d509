package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Research Document 响应。 */
@Serializable
data class ResearchDocumentResponse(
    val actor: String,
    @SerialName("change_summary") val changeSummary: String,
    @SerialName("confirmed_at") val confirmedAt: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("document_id") val documentId: String,
    val formatting: ResearchDocumentFormattingContract,
    @SerialName("knowledge_release_id") val knowledgeReleaseId: String,
    @SerialName("research_analysis") val researchAnalysis: ResearchAnalysisHandoffContract? = null,
    @SerialName("restored_from_version") val restoredFromVersion: Long? = null,
    @SerialName("revision_id") val revisionId: String,
    val sections: List<ResearchDocumentSectionContract>,
    val status: String,
    @SerialName("task_id") val taskId: String,
    @SerialName("theory_plan_id") val theoryPlanId: String? = null,
    val title: String,
    val version: Long,
)
