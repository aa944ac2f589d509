/*
 * Request body for creating a research task, in which every field is an optional string that
 * defaults to null.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is serialized under a snake_case key, for example projectTitle as project_title,
 * and any key missing on decode falls back to null.
 */
@Serializable
data class CreateResearchTaskRequest(
    @SerialName("entry_mode") val entryMode: String? = null,
    @SerialName("entry_type") val entryType: String? = null,
    @SerialName("method_orientation") val methodOrientation: String? = null,
    @SerialName("project_stage") val projectStage: String? = null,
    @SerialName("project_title") val projectTitle: String? = null,
    @SerialName("seed_theory_id") val seedTheoryId: String? = null
)
