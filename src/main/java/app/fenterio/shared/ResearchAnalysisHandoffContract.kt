/*
 * Models a research analysis handoff payload for kotlinx.serialization, mapping snake_case JSON
 * keys onto the hash, schema version, task id and unavailable annotation id properties.
 */
package app.fenterio.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Annotations, codes, comparisons and memos stay as raw JSON objects, so their inner fields go
 * unchecked on decode; with no defaults, every key must be present.
 */
@Serializable
data class ResearchAnalysisHandoffContract(
    val annotations: List<Map<String, JsonElement>>,
    val codes: List<Map<String, JsonElement>>,
    val comparisons: List<Map<String, JsonElement>>,
    @SerialName("content_hash") val contentHash: String,
    val memos: List<Map<String, JsonElement>>,
    @SerialName("schema_version") val schemaVersion: String,
    @SerialName("task_id") val taskId: String,
    @SerialName("unavailable_annotation_ids") val unavailableAnnotationIds: List<String>,
)
