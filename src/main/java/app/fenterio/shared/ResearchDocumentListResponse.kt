/*
 * Pairs a list of serialized research document responses with a task ID, sent under the JSON key
 * task_id.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResearchDocumentListResponse(
    val items: List<ResearchDocumentResponse>,
    @SerialName("task_id")
    val taskId: String,
)
