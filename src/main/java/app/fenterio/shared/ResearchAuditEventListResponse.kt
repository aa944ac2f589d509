/*
 * Wraps the audit event items for one task in a serializable list response.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The task id maps to the JSON key task_id.
 */
@Serializable
data class ResearchAuditEventListResponse(
    val items: List<ResearchAuditEventResponse>,
    @SerialName("task_id") val taskId: String,
)
