/*
 * Holds the fields of one agent turn as a serializable value, mapping each property to a
 * snake_case JSON key so the wire names can differ from the Kotlin names.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only message is required when decoding; every other key may be absent and then becomes null.
 * With kotlinx.serialization's default settings, properties still at their null default are left
 * out when encoding.
 */
@Serializable
data class AgentTurnRequest(
    @SerialName("conversation_id")
    val conversationId: String? = null,
    @SerialName("deep_research_action")
    val deepResearchAction: String? = null,
    @SerialName("deep_research_run_id")
    val deepResearchRunId: String? = null,
    @SerialName("deep_research_selection")
    val deepResearchSelection: String? = null,
    @SerialName("document_id")
    val documentId: String? = null,
    @SerialName("document_version")
    val documentVersion: Long? = null,
    @SerialName("material_ids")
    val materialIds: List<String>? = null,
    @SerialName("message")
    val message: String,
    @SerialName("mode")
    val mode: String? = null,
    @SerialName("model_id")
    val modelId: String? = null,
    @SerialName("reasoning_effort")
    val reasoningEffort: String? = null,
    @SerialName("reference_knowledge_base_id")
    val referenceKnowledgeBaseId: String? = null,
    @SerialName("section_id")
    val sectionId: String? = null,
    @SerialName("task_id")
    val taskId: String? = null,
    @SerialName("theory_plan_id")
    val theoryPlanId: String? = null,
    @SerialName("web_search")
    val webSearch: Boolean? = null,
    @SerialName("workspace")
    val workspace: String? = null,
)
