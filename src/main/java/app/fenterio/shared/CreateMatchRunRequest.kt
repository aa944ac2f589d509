/*
 * Serializable payload of task and phenomenon versions plus ids, with Kotlin property names mapped
 * to snake_case keys.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only knowledgeReleaseId may be omitted; it then decodes as null.
 */
@Serializable
data class CreateMatchRunRequest(
    @SerialName("expected_task_version")
    val expectedTaskVersion: Long,
    @SerialName("knowledge_release_id")
    val knowledgeReleaseId: String? = null,
    @SerialName("phenomenon_query_id")
    val phenomenonQueryId: String,
    @SerialName("phenomenon_version")
    val phenomenonVersion: Long,
)
