/*
 * Serializes research materials for one task, mapping task_id to taskId alongside the items list.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResearchMaterialListResponse(
    val items: List<ResearchMaterialResponse>,
    @SerialName("task_id")
    val taskId: String,
)
