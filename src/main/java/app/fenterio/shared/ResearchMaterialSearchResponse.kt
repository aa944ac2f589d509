/*
 * Models a serialized search result: its hits, the query, a task identifier and a total count.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResearchMaterialSearchResponse(
    val items: List<ResearchMaterialSearchHitResponse>,
    val query: String,
    @SerialName("task_id")
    val taskId: String,
    val total: Long,
)
