/*
 * Holds a research start proposal decoded from or encoded to JSON with kotlinx.serialization,
 * mapping snake_case keys onto Kotlin properties; the confirmation fields, context and research
 * intent may be absent.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding, or decoding fails; timestamps and status
 * stay as raw strings and are not parsed.
 */
@Serializable
data class ResearchStartProposalResponse(
    @SerialName("confirmed_at")
    val confirmedAt: String? = null,
    @SerialName("confirmed_task_id")
    val confirmedTaskId: String? = null,
    val context: String? = null,
    @SerialName("conversation_id")
    val conversationId: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String,
    val phenomenon: String,
    @SerialName("proposal_id")
    val proposalId: String,
    @SerialName("requires_user_confirmation")
    val requiresUserConfirmation: Boolean,
    @SerialName("research_intent")
    val researchIntent: String? = null,
    @SerialName("source_run_id")
    val sourceRunId: String,
    @SerialName("source_turn_id")
    val sourceTurnId: String,
    val status: String,
    val version: Long
)
