/*
 * Models a research task as JSON, mapping each snake_case key onto a camelCase property; the
 * nullable fields default to null, so they may be absent from the input, while every other key is
 * required for decoding to succeed.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Timestamps and status values stay raw strings with no parsing or validation here, and version is
 * a Long, so callers must interpret these themselves.
 */
@Serializable
data class ResearchTaskResponse(
    @SerialName("allowed_actions")
    val allowedActions: List<String>,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("entry_mode")
    val entryMode: String,
    @SerialName("entry_type")
    val entryType: String,
    @SerialName("last_central_tool")
    val lastCentralTool: String? = null,
    @SerialName("lifecycle_status")
    val lifecycleStatus: String,
    @SerialName("method_orientation")
    val methodOrientation: String? = null,
    @SerialName("project_stage")
    val projectStage: String? = null,
    @SerialName("project_title")
    val projectTitle: String,
    @SerialName("seed_theory_id")
    val seedTheoryId: String? = null,
    @SerialName("seed_theory_name")
    val seedTheoryName: String? = null,
    @SerialName("status")
    val status: String,
    @SerialName("task_id")
    val taskId: String,
    @SerialName("updated_at")
    val updatedAt: String,
    @SerialName("version")
    val version: Long,
)
